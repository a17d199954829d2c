/*
 * Wraps order items in a reassignable list; equality is by reference.
 */
package com.android.girlin.usercenter.bean

class MyOrderBean(var data: List<MyOrderBeanItem>)
