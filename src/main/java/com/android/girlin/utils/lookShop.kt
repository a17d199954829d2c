/*
 * A text view that registers itself as its own click listener in every constructor. Each click
 * calls MainActivity.startActivity with the stored context and the value 5, so a layout only has
 * to declare the view to get this behavior.
 */
package com.android.girlin.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.android.girlin.MainActivity

class lookShop : AppCompatTextView, View.OnClickListener {

    /**
     * Holds getContext() as the view saw it at construction, and onClick uses it to start
     * MainActivity.
     */
    var con: Context

    constructor(context: Context) : super(context) {
        this.con = getContext()
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.con = getContext()
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.con = getContext()
        setListener()
    }

    /**
     * 设置View的点击事件
     */
    fun setListener() {
        setOnClickListener(this)
    }

    /**
     * Ignores v because the listener is only ever registered on this view itself.
     */
    override fun onClick(v: View?) {
        MainActivity.startActivity(con, 5)
    }


}
