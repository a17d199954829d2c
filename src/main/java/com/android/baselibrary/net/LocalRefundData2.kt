/*
 * Loads two bundled JSON assets, refunddatas and complaindata, into RefundOrderBean objects, one
 * per method. Both methods open the asset, read it as UTF-8 line by line, join the lines and parse
 * them with fastjson.
 */
package com.android.baselibrary.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.baselibrary.bean.RefundOrderBean
import java.io.BufferedReader
import java.io.InputStreamReader

class LocalRefundData2 {
    companion object localRefundData2 {
        /**
         * Returns null after printing the stack trace when the asset is missing or its JSON cannot
         * be parsed.
         */
        fun getDefaultData(ctx: Context): RefundOrderBean? {
            try {
                val assetManager = ctx.getAssets()
                val inputReader = InputStreamReader(assetManager.open("refunddatas"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                // The also block stores each line before the null check, so the loop stops at end
                // of stream without skipping a line.
                while (bufReader.readLine().also { line = it } != null) {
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

        /**
         * Same steps as getDefaultData but reads the complaindata asset into the same
         * RefundOrderBean type.
         */
        fun complainData(ctx: Context): RefundOrderBean? {
            try {
                val assetManager = ctx.getAssets()
                val inputReader = InputStreamReader(assetManager.open("complaindata"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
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
