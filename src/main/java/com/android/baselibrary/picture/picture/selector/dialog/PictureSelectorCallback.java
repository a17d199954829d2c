/*
 * Receives the chosen images. ImagePreview calls it even with an empty list.
 */
package com.android.baselibrary.picture.picture.selector.dialog;

import com.android.baselibrary.picture.picture.selector.bean.MediaBean;

import java.util.List;

/**
 * 图片选择回调
 */
public interface PictureSelectorCallback {
    void onSelectedData(List<MediaBean> data);
}
