/*
 * Carries a single mutable string payload, which is empty until assigned.
 */
package com.android.baselibrary.bean

class EventBusBean {
    var bean:String = ""
}
