/*
 * Binds the views of the order confirmation layout to typed fields so an activity can reach them
 * without doing its own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or hand an already inflated root straight to bind. bind looks
 * up all 46 child views by resource id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, after which the binding holds fixed references and does no further work.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ActivityFirmOrderConfirmationBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind casts whatever view it is given to
     * RelativeLayout, so a layout whose top element is another type fails there with a
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * None of these fields can be null in a constructed binding, because the constructor is
     * private and bind reaches it only after all 46 lookups returned a view; being final, each
     * keeps pointing at the same view for the binding's lifetime.
     */
    public final TextView addressTv;
    public final ImageView aliImg;
    public final TextView goodsColor;
    public final TextView goodsName;
    public final TextView totalPrice;
    /**
     * Typed as RecyclerView, so the view with id order_list_rv must be a RecyclerView or a
     * subclass; the generic findViewById in bind infers this type, and a mismatch surfaces as a
     * ClassCastException rather than as a null.
     */
    public final RecyclerView orderListRv;
    public final ImageView cardImg;
    public final LinearLayout cardLl;
    public final TextView totalGoods;
    public final TextView toPayTotalPrice;
    public final LinearLayout userCenterAppBar;
    public final LinearLayout aliLl;
    public final TextView orderRentPrice;
    public final TextView orderRemark;
    public final TextView rentDay;
    public final TextView pleaseAddressTv;
    public final ImageView discoutImg;
    public final TextView totalNumber;
    public final LinearLayout datailedLL;
    public final TextView btnGoOrder;
    public final TextView showDiscount;
    public final LinearLayout content;
    public final TextView goodsDate;
    public final ImageView goodsImg;
    public final LinearLayout singleGoods;
    public final TextView rentPrice;
    public final TextView symbolTv;
    public final TextView telephoneTv;
    public final TextView couponTv;
    public final TextView totalPriceTv;
    public final TextView edittextRemark;
    public final LinearLayout baozhengjin;
    public final LinearLayout payWay;
    public final LinearLayout weChatLL;
    public final ImageView weChatImg;
    public final LinearLayout payLl;
    public final TextView orderDiscount;
    public final LinearLayout editAddress;
    public final LinearLayout contentBody;
    public final TextView nameTv;
    public final TextView numberTv;
    public final TextView orderContactTv;
    public final TextView rentTotalPrice;
    public final LinearLayout orderCouponLayout;
    public final TextView jifen;
    public final TextView orderTotalPrice;
    /**
     * Parameters follow the order in which bind passes them, not the order in which the fields are
     * declared; since most of them share the type TextView or LinearLayout, swapping two arguments
     * still compiles but points fields at the wrong views, so any edit here must be mirrored in
     * the call at the end of bind.
     */
    private ActivityFirmOrderConfirmationBinding(RelativeLayout rootView,TextView addressTv,ImageView aliImg,LinearLayout aliLl,LinearLayout baozhengjin,TextView btnGoOrder,ImageView cardImg,LinearLayout cardLl,LinearLayout content,LinearLayout contentBody,TextView couponTv,LinearLayout datailedLL,ImageView discoutImg,LinearLayout editAddress,TextView edittextRemark,TextView goodsColor,TextView goodsDate,ImageView goodsImg,TextView goodsName,TextView jifen,TextView nameTv,TextView numberTv,TextView orderContactTv,LinearLayout orderCouponLayout,TextView orderDiscount,RecyclerView orderListRv,TextView orderRemark,TextView orderRentPrice,TextView orderTotalPrice,LinearLayout payLl,LinearLayout payWay,TextView pleaseAddressTv,TextView rentDay,TextView rentPrice,TextView rentTotalPrice,TextView showDiscount,LinearLayout singleGoods,TextView symbolTv,TextView telephoneTv,TextView toPayTotalPrice,TextView totalGoods,TextView totalNumber,TextView totalPrice,TextView totalPriceTv,LinearLayout userCenterAppBar,ImageView weChatImg,LinearLayout weChatLL) {
        this.rootView = rootView;
        this.addressTv = addressTv;
        this.aliImg = aliImg;
        this.goodsColor = goodsColor;
        this.goodsName = goodsName;
        this.totalPrice = totalPrice;
        this.orderListRv = orderListRv;
        this.cardImg = cardImg;
        this.cardLl = cardLl;
        this.totalGoods = totalGoods;
        this.toPayTotalPrice = toPayTotalPrice;
        this.userCenterAppBar = userCenterAppBar;
        this.aliLl = aliLl;
        this.orderRentPrice = orderRentPrice;
        this.orderRemark = orderRemark;
        this.rentDay = rentDay;
        this.pleaseAddressTv = pleaseAddressTv;
        this.discoutImg = discoutImg;
        this.totalNumber = totalNumber;
        this.datailedLL = datailedLL;
        this.btnGoOrder = btnGoOrder;
        this.showDiscount = showDiscount;
        this.content = content;
        this.goodsDate = goodsDate;
        this.goodsImg = goodsImg;
        this.singleGoods = singleGoods;
        this.rentPrice = rentPrice;
        this.symbolTv = symbolTv;
        this.telephoneTv = telephoneTv;
        this.couponTv = couponTv;
        this.totalPriceTv = totalPriceTv;
        this.edittextRemark = edittextRemark;
        this.baozhengjin = baozhengjin;
        this.payWay = payWay;
        this.weChatLL = weChatLL;
        this.weChatImg = weChatImg;
        this.payLl = payLl;
        this.orderDiscount = orderDiscount;
        this.editAddress = editAddress;
        this.contentBody = contentBody;
        this.nameTv = nameTv;
        this.numberTv = numberTv;
        this.orderContactTv = orderContactTv;
        this.rentTotalPrice = rentTotalPrice;
        this.orderCouponLayout = orderCouponLayout;
        this.jifen = jifen;
        this.orderTotalPrice = orderTotalPrice;
    }

    /**
     * Satisfies ViewBinding with a covariant RelativeLayout return, so callers can pass it to
     * setContentView or use RelativeLayout methods on it without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent: the root is not attached anywhere, and its layout_
     * attributes are not resolved against a container, which suits setContentView in an activity.
     */
    public static ActivityFirmOrderConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is used directly to add the
     * view; when false, parent may be null, or it may be passed only so the root's layout_
     * attributes are resolved against it.
     */
    public static ActivityFirmOrderConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand below keeps root equal to the inflated
        // layout; with true, LayoutInflater would return the parent instead, and bind would then
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_firm_order_confirmation_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths converge here, so the missing-view check in bind applies to freshly
        // inflated layouts as well as to roots supplied by a caller.
        return bind(root);
    }

    /**
     * Each lookup searches the whole subtree under rootView, including rootView itself, so ids may
     * sit at any depth; if an id is duplicated, findViewById returns the first match it finds. The
     * method either returns a complete binding or throws, never a partial one.
     */
    public static ActivityFirmOrderConfirmationBinding bind(View rootView) {
        // Set before each lookup so that, when a break leaves the block, it still holds the id of
        // the view that was not found and the error message can name it.
        int id;
        // Labeled block used as a forward jump: any failed lookup breaks out to the throw below,
        // while the success path returns from inside the block, so code after the block runs only
        // on failure.
        missingId: {
            id = R.id.addressTv;
            TextView addressTv = rootView.findViewById(id);
            // A null here means the layout in use lacks this id; every lookup after it is skipped,
            // so only the first absent view is reported. For example, if rentDay and weChatLL are
            // both missing, the message names rentDay, because its lookup comes earlier.
            if (addressTv == null) {
                break missingId;
            }

            id = R.id.ali_img;
            ImageView aliImg = rootView.findViewById(id);
            if (aliImg == null) {
                break missingId;
            }

            id = R.id.ali_ll;
            LinearLayout aliLl = rootView.findViewById(id);
            if (aliLl == null) {
                break missingId;
            }

            id = R.id.baozhengjin;
            LinearLayout baozhengjin = rootView.findViewById(id);
            if (baozhengjin == null) {
                break missingId;
            }

            id = R.id.btnGoOrder;
            TextView btnGoOrder = rootView.findViewById(id);
            if (btnGoOrder == null) {
                break missingId;
            }

            id = R.id.card_img;
            ImageView cardImg = rootView.findViewById(id);
            if (cardImg == null) {
                break missingId;
            }

            id = R.id.card_ll;
            LinearLayout cardLl = rootView.findViewById(id);
            if (cardLl == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_body;
            LinearLayout contentBody = rootView.findViewById(id);
            if (contentBody == null) {
                break missingId;
            }

            id = R.id.couponTv;
            TextView couponTv = rootView.findViewById(id);
            if (couponTv == null) {
                break missingId;
            }

            id = R.id.datailedLL;
            LinearLayout datailedLL = rootView.findViewById(id);
            if (datailedLL == null) {
                break missingId;
            }

            id = R.id.discoutImg;
            ImageView discoutImg = rootView.findViewById(id);
            if (discoutImg == null) {
                break missingId;
            }

            id = R.id.edit_address;
            LinearLayout editAddress = rootView.findViewById(id);
            if (editAddress == null) {
                break missingId;
            }

            id = R.id.edittextRemark;
            TextView edittextRemark = rootView.findViewById(id);
            if (edittextRemark == null) {
                break missingId;
            }

            id = R.id.goodsColor;
            TextView goodsColor = rootView.findViewById(id);
            if (goodsColor == null) {
                break missingId;
            }

            id = R.id.goodsDate;
            TextView goodsDate = rootView.findViewById(id);
            if (goodsDate == null) {
                break missingId;
            }

            id = R.id.goodsImg;
            ImageView goodsImg = rootView.findViewById(id);
            if (goodsImg == null) {
                break missingId;
            }

            id = R.id.goodsName;
            TextView goodsName = rootView.findViewById(id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.jifen;
            TextView jifen = rootView.findViewById(id);
            if (jifen == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.number_tv;
            TextView numberTv = rootView.findViewById(id);
            if (numberTv == null) {
                break missingId;
            }

            id = R.id.order_contact_tv;
            TextView orderContactTv = rootView.findViewById(id);
            if (orderContactTv == null) {
                break missingId;
            }

            id = R.id.orderCouponLayout;
            LinearLayout orderCouponLayout = rootView.findViewById(id);
            if (orderCouponLayout == null) {
                break missingId;
            }

            id = R.id.orderDiscount;
            TextView orderDiscount = rootView.findViewById(id);
            if (orderDiscount == null) {
                break missingId;
            }

            id = R.id.order_list_rv;
            // Same pattern as every other view; adding a view to the layout needs a new field, a
            // constructor parameter, a lookup block here and a matching argument in the return
            // below, or it is never bound.
            RecyclerView orderListRv = rootView.findViewById(id);
            if (orderListRv == null) {
                break missingId;
            }

            id = R.id.orderRemark;
            TextView orderRemark = rootView.findViewById(id);
            if (orderRemark == null) {
                break missingId;
            }

            id = R.id.orderRentPrice;
            TextView orderRentPrice = rootView.findViewById(id);
            if (orderRentPrice == null) {
                break missingId;
            }

            id = R.id.orderTotalPrice;
            TextView orderTotalPrice = rootView.findViewById(id);
            if (orderTotalPrice == null) {
                break missingId;
            }

            id = R.id.pay_ll;
            LinearLayout payLl = rootView.findViewById(id);
            if (payLl == null) {
                break missingId;
            }

            id = R.id.pay_way;
            LinearLayout payWay = rootView.findViewById(id);
            if (payWay == null) {
                break missingId;
            }

            id = R.id.please_address_tv;
            TextView pleaseAddressTv = rootView.findViewById(id);
            if (pleaseAddressTv == null) {
                break missingId;
            }

            id = R.id.rentDay;
            TextView rentDay = rootView.findViewById(id);
            if (rentDay == null) {
                break missingId;
            }

            id = R.id.rentPrice;
            TextView rentPrice = rootView.findViewById(id);
            if (rentPrice == null) {
                break missingId;
            }

            id = R.id.rentTotalPrice;
            TextView rentTotalPrice = rootView.findViewById(id);
            if (rentTotalPrice == null) {
                break missingId;
            }

            id = R.id.showDiscount;
            TextView showDiscount = rootView.findViewById(id);
            if (showDiscount == null) {
                break missingId;
            }

            id = R.id.singleGoods;
            LinearLayout singleGoods = rootView.findViewById(id);
            if (singleGoods == null) {
                break missingId;
            }

            id = R.id.symbolTv;
            TextView symbolTv = rootView.findViewById(id);
            if (symbolTv == null) {
                break missingId;
            }

            id = R.id.telephoneTv;
            TextView telephoneTv = rootView.findViewById(id);
            if (telephoneTv == null) {
                break missingId;
            }

            id = R.id.toPayTotalPrice;
            TextView toPayTotalPrice = rootView.findViewById(id);
            if (toPayTotalPrice == null) {
                break missingId;
            }

            id = R.id.total_goods;
            TextView totalGoods = rootView.findViewById(id);
            if (totalGoods == null) {
                break missingId;
            }

            id = R.id.totalNumber;
            TextView totalNumber = rootView.findViewById(id);
            if (totalNumber == null) {
                break missingId;
            }

            id = R.id.total_price;
            TextView totalPrice = rootView.findViewById(id);
            if (totalPrice == null) {
                break missingId;
            }

            id = R.id.total_price_tv;
            TextView totalPriceTv = rootView.findViewById(id);
            if (totalPriceTv == null) {
                break missingId;
            }

            id = R.id.userCenterAppBar;
            LinearLayout userCenterAppBar = rootView.findViewById(id);
            if (userCenterAppBar == null) {
                break missingId;
            }

            id = R.id.weChatImg;
            ImageView weChatImg = rootView.findViewById(id);
            if (weChatImg == null) {
                break missingId;
            }

            id = R.id.weChatLL;
            LinearLayout weChatLL = rootView.findViewById(id);
            if (weChatLL == null) {
                break missingId;
            }

            // The argument order here must match the constructor signature exactly; rootView is
            // cast rather than looked up, since it is the layout root itself.
            return new ActivityFirmOrderConfirmationBinding((RelativeLayout) rootView, addressTv, aliImg,
                    aliLl, baozhengjin, btnGoOrder, cardImg, cardLl, content, contentBody,
                    couponTv, datailedLL, discoutImg, editAddress, edittextRemark, goodsColor,
                    goodsDate, goodsImg, goodsName, jifen, nameTv, numberTv, orderContactTv,
                    orderCouponLayout, orderDiscount, orderListRv, orderRemark, orderRentPrice,
                    orderTotalPrice, payLl, payWay, pleaseAddressTv, rentDay, rentPrice,
                    rentTotalPrice, showDiscount, singleGoods, symbolTv, telephoneTv,
                    toPayTotalPrice, totalGoods, totalNumber, totalPrice, totalPriceTv,
                    userCenterAppBar, weChatImg, weChatLL);
        }
        // Reached only through a break, so id is the first id whose view was not found;
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a binding with null fields,
        // and a bad layout fails at bind time rather than at the first use of a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
