/*
 * Returns the text with the last occurrence of spanText set to an absolute size of 10 pixels. If
 * the text is empty or spanText is absent, it returns the text unchanged.
 */
package com.android.baselibrary.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan

/**
 * 设置特殊文字样式
 */
fun TextSizeHelperUtiles(context: Context, text: String, spanText: String): CharSequence {
    if (TextUtils.isEmpty(text)) {
        return text
    }
    val style = SpannableStringBuilder(text)
    // For example, text "a-b-b" with spanText "b" gives start 4 and end 5.
    val start = text.lastIndexOf(spanText)
    if (start < 0) {
        return text
    }
    val end = start + spanText.length
    style.setSpan(
        AbsoluteSizeSpan(10), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return style
}
