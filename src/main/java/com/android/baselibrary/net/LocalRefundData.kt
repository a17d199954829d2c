/*
 * Loads the bundled asset refunddata, reads it line by line as UTF-8 and parses the joined text
 * with fastjson into a RefundOrderBean.
 */
package com.android.baselibrary.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.baselibrary.bean.RefundOrderBean
import java.io.BufferedReader
import java.io.InputStreamReader

open class LocalRefundData {
    companion object localRefundData {
        fun getDefaultData(ctx: Context): RefundOrderBean? {
            // A missing asset or unparsable JSON is printed and gives null instead of throwing.
            try {
                val assetManager = ctx.getAssets()
                val inputReader = InputStreamReader(assetManager.open("refunddata"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
                    // readLine drops line terminators, so the JSON text is rebuilt without
                    // newlines.
                    sb.append(line)
                }
                bufReader.close()
                inputReader.close()
                val jsonStr = sb.toString()
                return JSON.parseObject(jsonStr, RefundOrderBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
