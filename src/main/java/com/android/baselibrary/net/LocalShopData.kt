/*
 * Loads bundled help question lists from the assets shopquestion and shopquestion2 into HelpBean
 * objects, one method per asset. Each method reads its asset as UTF-8 line by line, joins the
 * lines and parses them with fastjson.
 */
package com.android.baselibrary.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.baselibrary.bean.HelpBean
import java.io.BufferedReader
import java.io.InputStreamReader

open class LocalShopData {
    companion object LocalShopDataList {
        fun getDefaultData(ctx: Context?): HelpBean? {
            try {
                // A null context fails at ctx!!, and that exception, like a missing asset or bad
                // JSON, is caught below so the method returns null.
                val assetManager = ctx!!.getAssets()
                val inputReader = InputStreamReader(assetManager.open("shopquestion"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                // Each readLine result is assigned to line before the null test; null marks end of
                // stream.
                while (bufReader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                bufReader.close()
                inputReader.close()
                val jsonStr = sb.toString()
                return JSON.parseObject(jsonStr, HelpBean::class.java);
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Differs from getDefaultData only in reading shopquestion2.
         */
        fun getDefaultData2(ctx: Context?): HelpBean? {
            try {
                val assetManager = ctx!!.getAssets()
                val inputReader = InputStreamReader(assetManager.open("shopquestion2"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                bufReader.close()
                inputReader.close()
                val jsonStr = sb.toString()
                return JSON.parseObject(jsonStr, HelpBean::class.java);
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
