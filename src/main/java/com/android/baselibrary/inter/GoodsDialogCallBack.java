/*
 * Callbacks for a spec-selection dialog. Every method has an empty default body, so implementers
 * override only the ones they need.
 */
package com.android.baselibrary.inter;

/**
 * 选规格弹框的回调。Java 接口：实现者的参数可写成可空或非空。
 */
public interface GoodsDialogCallBack {
    default void showColorAndSize() {
    }

    default void showColorAndSize(String selectColor, String selectSize, String rentPrice, String skuPic) {
    }

    default void errorShowColorAndSize() {
    }
}
