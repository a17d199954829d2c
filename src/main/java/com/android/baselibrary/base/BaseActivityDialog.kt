/*
 * A plain Dialog built from a Context, with a companion exposing a constant and a static method
 * callable from Java.
 */
package com.android.baselibrary.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

class BaseActivityDialog(context: Context) : Dialog(context) {

   init {
       LayoutInflater.from(context)
   }
   companion object {
       val str = ""
       @JvmStatic
       fun createTest() {

       }
   }
}
