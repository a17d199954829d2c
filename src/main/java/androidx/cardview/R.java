package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f0300c4;
        public static final int cardCornerRadius = 0x7f0300c5;
        public static final int cardElevation = 0x7f0300c6;
        public static final int cardMaxElevation = 0x7f0300c8;
        public static final int cardPreventCornerOverlap = 0x7f0300c9;
        public static final int cardUseCompatPadding = 0x7f0300ca;
        public static final int cardViewStyle = 0x7f0300cb;
        public static final int contentPadding = 0x7f030119;
        public static final int contentPaddingBottom = 0x7f03011a;
        public static final int contentPaddingLeft = 0x7f03011b;
        public static final int contentPaddingRight = 0x7f03011c;
        public static final int contentPaddingTop = 0x7f03011d;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f05003d;
        public static final int cardview_light_background = 0x7f05003e;
        public static final int cardview_shadow_end_color = 0x7f05003f;
        public static final int cardview_shadow_start_color = 0x7f050040;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f060051;
        public static final int cardview_default_elevation = 0x7f060052;
        public static final int cardview_default_radius = 0x7f060053;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7f110014;
        public static final int CardView = 0x7f1100e3;
        public static final int CardView_Dark = 0x7f1100e4;
        public static final int CardView_Light = 0x7f1100e5;

        private style() {}
    }

    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * 
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardElevation}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#contentPadding}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the
         * {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute can be found in the {@link #CardView} array.
         * 
         * @attr name androidx.cardview.R.attr#contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f0300c4, 0x7f0300c5,
                0x7f0300c6, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca,
                0x7f030119, 0x7f03011a, 0x7f03011b, 0x7f03011c,
                0x7f03011d
        };

        private styleable() {}
    }
}
