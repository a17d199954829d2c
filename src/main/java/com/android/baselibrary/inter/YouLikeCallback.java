package com.android.baselibrary.inter;

import com.android.baselibrary.bean.LoveGoodsBean;

import java.util.List;

/**
 * "猜你喜欢"列表的回调。Java 接口：实现者可写 List 或 MutableList。
 */
public interface YouLikeCallback {
    void youLikeCallBack(List<LoveGoodsBean> data);
}
