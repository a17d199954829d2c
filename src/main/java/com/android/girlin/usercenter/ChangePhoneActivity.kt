/*
 * Declares an activity whose onCreate only calls the superclass and sets no layout.
 */
package com.android.girlin.usercenter

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ChangePhoneActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


}
