/*
 * Reads the bundled asset named city as UTF-8 text and parses it with fastjson into a CityBean.
 */
package com.android.baselibrary.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.baselibrary.bean.CityBean
import java.io.BufferedReader
import java.io.InputStreamReader

open class LocalData {
    companion object cityData {
        fun getDefaultData(ctx: Context?): CityBean? {
            try {
                // Any failure, including a null context, a missing asset or bad JSON, is printed
                // and yields null.
                val assetManager = ctx!!.getAssets()
                val inputReader = InputStreamReader(assetManager.open("city"), "UTF-8")
                val bufReader = BufferedReader(inputReader)
                val sb = StringBuilder()
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
                    // readLine strips line terminators, so lines are joined directly; JSON needs
                    // no whitespace between tokens.
                    sb.append(line)
                }
                bufReader.close()
                inputReader.close()
                val jsonStr = sb.toString()
                return JSON.parseObject(jsonStr, CityBean::class.java);
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
