/*
 * Formats a Double with exactly two decimals, for example 3.5 gives "3.50".
 */
package com.android.baselibrary.utils

import java.text.DecimalFormat

/**
 * 格式化decimal,保留小数点后两位
 */
object DecimalUtils {
     fun setDecimal(decimal :Double):String {
         val format = DecimalFormat("0.00");
         return format.format(decimal)
     }
}
