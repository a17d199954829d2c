/*
 * Holds nine non-null strings, eight named as HTML contents, plus a title-display flag kept as
 * text, not Boolean.
 */
package com.android.girlin.bean

data class HtmlBean(
    val htmlAboutUs: String,
    val htmlVip: String,
    val htmlReturnsPolicy: String,
    val htmlGirlinIntegral: String,
    val htmlPrivacy: String,
    val htmlUserAgreement: String,
    val htmlSign: String,
    val htmlService: String,
    val isShowGirlTitle: String
)
