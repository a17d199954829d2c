package com.android.baselibrary.bean

/**Tab栏的公共数据模型*/
/**Label: 标签                   TabPID: 标签Code                      TabID:标签ID*/
data class BaseTabBean(var label: String, var tabPID: String, var tabID: Long,var tabIDStr:String)
