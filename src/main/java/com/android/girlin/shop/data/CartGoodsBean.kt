/*
 * Holds one cart goods entry's code, image URL, description, price text and a changeable checked
 * flag.
 */
package com.android.girlin.shop.data

data class CartGoodsBean(var code: String,
                         var imgUrl: String,
                         var description: String,
                         var price: String,
                         //记录当前是否处于选中状态
                         var check: Boolean = false)
