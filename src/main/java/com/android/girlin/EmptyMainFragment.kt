/*
 * Placeholder fragment with a rounded login button that opens RegisterActivity.
 */
package com.android.girlin

import android.content.Intent
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.register.RegisterActivity
import com.qmuiteam.qmui.layout.QMUIButton

class EmptyMainFragment : CommonBaseFragment(R.layout.fragment_empty_layout) {
    override fun initView() {

        requireView().findViewById<QMUIButton>(R.id.toLogin).setRadius(20)
        requireView().findViewById<QMUIButton>(R.id.toLogin).setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(),RegisterActivity::class.java))
            // Finishing the host activity removes it from the back stack, so back does not return
            // here.
            requireActivity().finish()
        }

    }

    override fun initData() {
    }

}
