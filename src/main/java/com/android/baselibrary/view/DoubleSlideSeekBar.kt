/*
 * A horizontal range slider view with two draggable thumbs that pick a low and a high integer
 * between minValue and maxValue, shown as price labels. onLayout works out the track ends
 * (startLeftX, startRightX) from the view width and padding, then puts each thumb back at its
 * earlier fraction of the track. onTouchEvent hit-tests a thumb on ACTION_DOWN, moves it through
 * handleMoveEvent on ACTION_MOVE, and reports both values to OnChanged on ACTION_UP. leftValue and
 * rightValue are worked out from thumb pixel positions only in onLayout and handleMoveEvent, and
 * onDraw paints from that shared state.
 */
package com.android.baselibrary.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.android.baselibrary.R
import com.android.baselibrary.utils.dp2px

/**
 * 双滑动条 Seek Bar
 */
class DoubleSlideSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val TAG = "DoubleSlideSeekBar"

    private val CLICK_TYPE_LEFT = 1
    private val CLICK_TYPE_RIGHT = 2
    private var CLICK_TYPE_NULL: Int = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var paddingLeft = 0f
    private var paddingRight = 0f

    private var maxValue = 0
    private var minValue = 0

    private var leftValue = 0
    private var rightValue = 0

    private var defaultWidth = 0
    private var defaultHeight = 0

    /**
     * Which thumb the current gesture drags. isClickedIcon sets it on ACTION_DOWN, handleMoveEvent
     * reads it, and ACTION_UP resets it to CLICK_TYPE_NULL so later moves change nothing.
     */
    private var clickedType = CLICK_TYPE_NULL

    private var bgHeight = 0f
    /**
     * The start fields are the lowest and highest x for a thumb's left edge, and the index X
     * fields are the thumbs' current left edges, kept in that range by handleMoveEvent. The Y
     * fields are the thumbs' top edges, used for hit-testing.
     */
    private var startLeftX = 0f
    private var indexLeftX = 0f
    private var indexLeftY = 0f
    private var startRightX = 0f
    private var indexRightX = 0f
    private var indexRightY = 0f

    private lateinit var notScrollBarBg: Drawable     // 未滑动背景色
    private lateinit var hasScrollBarBg: Drawable     // 已滑动背景色
    private lateinit var leftIcon: Bitmap             // 左侧滚动 图标
    private lateinit var rightIcon: Bitmap            // 右侧滚动 图标

    private var mOnChanged: OnChanged? = null

    private var iconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        init()
    }

    private fun init() {
        bgHeight = dp2px(2f)

        // Both thumbs use the same tab drawable, and getBitmap rasterizes it once for each.
        notScrollBarBg = resources.getDrawable(R.drawable.slide_seek_bg)
        hasScrollBarBg = resources.getDrawable(R.drawable.slide_seek_bg_normal)
        leftIcon = getBitmap(R.drawable.slide_seek_tab)
        rightIcon = getBitmap(R.drawable.slide_seek_tab)

        paddingLeft = dp2px(16f)
        paddingRight = dp2px(16f)

        textPaint.isAntiAlias = true
        textPaint.color = Color.BLACK
        textPaint.textSize = dp2px(13f)

        // The range starts at 0..800 with the thumbs at both ends.
        maxValue = 800
        minValue = 0

        leftValue = 0
        rightValue = 800

        defaultWidth = dp2px(100)
        defaultHeight = dp2px(50)
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap, so drawBitmap can
     * paint it and its width and height can be used for hit-testing and clamping.
     */
    private fun getBitmap(drawableRes: Int): Bitmap {
        val drawable: Drawable = resources.getDrawable(drawableRes)
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A negative max falls back to 800. leftValue and rightValue only reflect the new range at the
     * next onLayout or drag, since only those compute them. Returns this for chaining.
     */
    fun setMaxValue(max: Int): DoubleSlideSeekBar {
        if (max < 0) {
            maxValue = 800
        } else {
            maxValue = max
        }
        return this
    }

    /**
     * A negative min falls back to 0. Like setMaxValue, it takes effect at the next layout or
     * drag.
     */
    fun setMinValue(min: Int): DoubleSlideSeekBar {
        if (min < 0) {
            minValue = 0
        } else {
            minValue = min
        }
        return this
    }

    fun setOnChanged(mOnChanged: OnChanged) {
        this.mOnChanged = mOnChanged
    }

    interface OnChanged {
        fun onChange(leftValue: Int, rightValue: Int)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // ACTION_DOWN is consumed only when a thumb is hit. Unless super.onTouchEvent claims
            // the gesture, a touch elsewhere gets no further MOVE or UP events.
            MotionEvent.ACTION_DOWN -> {
                if (event != null && isClickedIcon(event)) return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (event != null && handleMoveEvent(event)) return true
            }

            // Notifies on every release this view receives, even when the values did not change,
            // then falls through to super.
            MotionEvent.ACTION_UP -> {
                clickedType = CLICK_TYPE_NULL
                mOnChanged?.onChange(leftValue, rightValue)
            }

            else -> {

            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A point is on a thumb when it lies strictly inside the bitmap's rectangle at its index
     * position. The left thumb is tested first, so it wins where the two rectangles overlap.
     */
    private fun isClickedIcon(event: MotionEvent): Boolean {
        var x = event.x
        var y = event.y

        if (x < indexLeftX + leftIcon.width && x > indexLeftX && y > indexLeftY && y < indexLeftY + leftIcon.height) {
            clickedType = CLICK_TYPE_LEFT
            return true
        }
        if (x < indexRightX + rightIcon.width && x > indexRightX && y > indexRightY && y < indexRightY + rightIcon.height) {
            clickedType = CLICK_TYPE_RIGHT
            return true
        }
        clickedType = CLICK_TYPE_NULL
        return false
    }

    /**
     * Moves only the thumb chosen on ACTION_DOWN, and returns true even when no thumb is active.
     */
    private fun handleMoveEvent(motionEvent: MotionEvent): Boolean {
        Log.d(TAG, "handleMoveEvent: start")
        // 滑动, 两个滑块不能重叠
        val x: Float = motionEvent.x
        if (clickedType == CLICK_TYPE_LEFT) {
            // 不能越过右侧滑块
            indexLeftX = maxOf(startLeftX, minOf(x, indexRightX - leftIcon.width))
            Log.d(TAG, "handleMoveEvent: start indexLeftX = $indexLeftX")
        } else if (clickedType == CLICK_TYPE_RIGHT) {
            // The right thumb mirrors the left clamp: it stays at least one thumb width right of
            // the left thumb and at most at startRightX.
            indexRightX = minOf(startRightX, maxOf(x, indexLeftX + rightIcon.width))
            Log.d(TAG, "handleMoveEvent: start indexRightX = $indexRightX")
        }

        postInvalidate()

        // Both values map onto the span startLeftX..startRightX and give minValue..maxValue.
        // With span 400px, max 800, min 0 and the thumb 100px in, the result is 800 * 100 / 400 =
        // 200. A zero span gives NaN, and toInt turns that into 0.
        leftValue = (minValue + (maxValue - minValue) * (indexLeftX - startLeftX) / (startRightX - startLeftX)).toInt()
        rightValue = (minValue + (maxValue - minValue) * (indexRightX - startLeftX) / (startRightX - startLeftX)).toInt()
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Runs on every layout pass, so a size change rescales the thumb positions instead of
     * resetting the selection.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Log.d(TAG, "onLayout: ")
        viewWidth = width
        viewHeight = height

        // 计算出基本的 X 位置
        val oldSpan = startRightX - startLeftX
        // These fractions of the old track are taken before the track ends change. With an old
        // span of 400 and the left thumb 100px in, leftRatio is 0.25, so on a 600px span the thumb
        // lands 150px in.
        val leftRatio = if (oldSpan > 0) (indexLeftX - startLeftX) / oldSpan else 0f
        val rightRatio = if (oldSpan > 0) (indexRightX - startLeftX) / oldSpan else 1f
        // Offset by half the icon width so the thumb's center sits on the padded start of the
        // track.
        startLeftX = (0 + paddingLeft - leftIcon.width / 2)
        // Every layout pass keeps each thumb at the same fraction of the track; the first one
        // puts them at the track ends.
        indexLeftX = startLeftX
        // Centers the thumb vertically on the track line; indexRightY uses the same formula.
        indexLeftY = viewHeight / 2 - bgHeight / 2 - leftIcon.height / 2  // 在正中间
        // The right thumb's left edge when its center sits on the padded end of the track.
        startRightX = (viewWidth - paddingRight - rightIcon.width / 2)
        indexLeftX += leftRatio * (startRightX - startLeftX)
        indexRightX = startLeftX + rightRatio * (startRightX - startLeftX)
        indexRightY = viewHeight / 2 - bgHeight / 2 - rightIcon.height / 2 // 在正中间

        // 计算出 在初始位置时的金额值
        leftValue = (minValue + (maxValue - minValue) * (indexLeftX - startLeftX) / (startRightX - startLeftX)).toInt()
        rightValue = (minValue + (maxValue - minValue) * (indexRightX - startLeftX) / (startRightX - startLeftX)).toInt()
    }

    /**
     * Draws the track first and the thumbs last, so the thumbs paint over the track.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Log.d(TAG, "onDraw: getWidth = $viewWidth")
        drawBg(canvas!!)
        drawLeftText(canvas)
        drawRightText(canvas)
        drawLeftIcon(canvas)
        drawRightIcon(canvas)
    }

    /**
     * The base track spans the padded width. The selected segment runs between the two thumb
     * centers and is drawn 1px taller above and below so it covers the base track.
     */
    private fun drawBg(canvas: Canvas) {
        /**
         * 计算出应该绘制的范围: 起点x 和 终点x
         */
        val start = 0 + paddingLeft
        val end = viewWidth - paddingRight

        notScrollBarBg.setBounds(
            start.toInt(), (viewHeight / 2 - bgHeight / 2).toInt(), end.toInt(),
            (viewHeight / 2 + bgHeight / 2).toInt()
        )
        notScrollBarBg.draw(canvas)

        // 已经选择区域
        val hasChoiceStart = indexLeftX + leftIcon.width / 2
        val hasChoiceEnd = indexRightX + rightIcon.width / 2
        hasScrollBarBg.setBounds(
            hasChoiceStart.toInt(),
            (viewHeight / 2 - bgHeight / 2).toInt() - 1,
            hasChoiceEnd.toInt(),
            (viewHeight / 2 + bgHeight / 2).toInt() + 1
        )
        hasScrollBarBg.draw(canvas)
    }

    private fun drawLeftIcon(canvas: Canvas) {
        // Drawn vertically centered in the view.
        canvas.drawBitmap(leftIcon, indexLeftX, (height / 2 - leftIcon.height / 2).toFloat(), iconPaint)
    }

    private fun drawLeftText(canvas: Canvas) {
        // Each label's baseline is the view's bottom edge. The left value sits at x 0 and the
        // right value at a fixed offset from the right edge.
        canvas.drawText("￥ ${leftValue}.00", 0f, viewHeight.toFloat(), textPaint)
    }

    private fun drawRightText(canvas: Canvas) {
        canvas.drawText("￥ ${rightValue}.00", (viewWidth - 200).toFloat(), viewHeight.toFloat(), textPaint)
    }

    private fun drawRightIcon(canvas: Canvas) {
        canvas.drawBitmap(rightIcon, indexRightX, (height / 2 - leftIcon.height / 2).toFloat(), iconPaint)
    }

    /**
     * super.onMeasure sets the size first. Only AT_MOST dimensions (wrap_content) are then
     * replaced with the 100dp by 50dp defaults; EXACTLY and UNSPECIFIED keep super's result.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight)
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSpecSize)
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, defaultHeight)
        }
    }
}
