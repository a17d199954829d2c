/*
 * A LinearLayout that, once initView is called, inflates R.layout.item_mypraise_note into itself
 * and keeps references to a RecyclerView, a QMUIButton and a nested LinearLayout. Callers must
 * call initView before reading any of the lateinit fields.
 */
package com.android.girlin.usercenter.linearlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.girlin.R
import com.qmuiteam.qmui.layout.QMUIButton

class MyPraiseNoteLinearLayout : LinearLayout {

    /**
     * Set to the view's own context in both constructors.
     */
    var con: Context
    lateinit var myPraiseNoteRecyclerView: RecyclerView
    lateinit var girl_look: QMUIButton
    lateinit var no_data_ll2: LinearLayout

    constructor(context: Context) :super(context,null){
        con = this.context
    }

    constructor(context: Context,attributeSet: AttributeSet) :super(context,attributeSet){
        con = this.context
    }

    /**
     * 初始化视图UI
     */
    fun initView(){
        // Passing this as the root attaches the inflated views to this layout. The findViewById
        // lookups below depend on this step, and reading the lateinit fields before it throws
        // UninitializedPropertyAccessException.
        LayoutInflater.from(context).inflate(R.layout.item_mypraise_note, this)
        myPraiseNoteRecyclerView = findViewById(R.id.collect_rv)
        girl_look = findViewById(R.id.girl_look)
        no_data_ll2 = findViewById(R.id.no_data_ll2)

    }
}
