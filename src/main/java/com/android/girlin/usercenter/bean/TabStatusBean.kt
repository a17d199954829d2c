/*
 * Mutable tab state holding a position, a selectStatus and a fragment that stays null until
 * assigned.
 */
package com.android.girlin.usercenter.bean

import com.android.baselibrary.commonbase.CommonBaseFragment

class TabStatusBean {
    var selectStatus = 0
    var position = 0
    var commonBaseFragment: CommonBaseFragment? = null
}
