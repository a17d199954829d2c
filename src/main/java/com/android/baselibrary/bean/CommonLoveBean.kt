/*
 * A list of CommonLoveBeanItem entries, usable with every ArrayList operation.
 */
package com.android.baselibrary.bean

class CommonLoveBean : ArrayList<CommonLoveBeanItem>()
