/*
 * Walks the user through picking a province, then a city, then a district in a popup, using one
 * RecyclerView whose adapter is swapped at each step. The init block finds the views, builds three
 * adapters that call back into this class, and fills the province list from LocalData. A province
 * click loads its sub list into the city adapter, a city click loads its sub list into the
 * district adapter, and a district click joins the three names and hands names and codes to the
 * listener. The tabs tv_first to tv_third switch back to an earlier list without clearing the
 * later ones.
 */
package com.android.baselibrary.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.R
import com.android.baselibrary.adapter.CityAdapter
import com.android.baselibrary.adapter.DistrictAdapter
import com.android.baselibrary.adapter.ProvinceAdapter
import com.android.baselibrary.bean.City
import com.android.baselibrary.bean.CityBean
import com.android.baselibrary.bean.Sub
import com.android.baselibrary.bean.SubX
import com.android.baselibrary.inter.SelectAddressListener
import com.android.baselibrary.net.LocalData

/**
 * 选择地址pop
 *
 */
class SelectAddressPopupWindow(context: Activity, selectAddress: SelectAddressListener) : BasePopupWindow(context),View.OnClickListener,ProvinceAdapter.OnItemClickListenerFromAdapter,CityAdapter.CityOnItemClickListener,DistrictAdapter.DistrictOnItemClickListener {
    lateinit var popup_click: View
    lateinit var tv_title: TextView
    lateinit var tv_first: TextView
    lateinit var tv_second: TextView
    lateinit var tv_third: TextView
    lateinit var rv_select_location: RecyclerView
    lateinit var adapter_province: ProvinceAdapter
    lateinit var adapter_city: CityAdapter
    lateinit var adapter_district: DistrictAdapter
    var selectAddress = selectAddress
    /**
     * Color resource ids read by resetText, ref and showCity; both default to the same resource,
     * so normal and selected tabs look alike unless a caller changes them.
     */
    var normalTextColor: Int = R.color.black
    var selectedTextColor: Int = R.color.black
    /**
     * Set only by the province and city callbacks; districtOnItemClick reads both, so a district
     * click must follow those clicks or the lateinit read throws.
     */
    lateinit var code_first: String
    lateinit var code_second: String
    lateinit var code_third: String
    /**
     * data1 is the list handed to the province adapter at construction; data2 and data3 are only
     * cleared, in ref.
     */
    var data1: MutableList<City> = ArrayList()
    var data2: MutableList<City> = ArrayList()
    var data3: MutableList<City> = ArrayList()
    lateinit var firstData: CityBean
    lateinit var secondData: CityBean
    lateinit var thirdData: CityBean

    var firstTitle: String = ""
    var secondTitle: String = ""
    var thirdTitle: String = ""

    init {
        // The view lookups below read mMenuView, so the layout is inflated first.
        init(context, R.layout.address_manage_popup_layout)
        mMenuView?.let {
            popup_click = it.findViewById(R.id.popup_click)
            popup_click.setOnClickListener(this)

            tv_first = it.findViewById(R.id.tv_location_first)
            tv_second = it.findViewById(R.id.tv_location_second)
            tv_third = it.findViewById(R.id.tv_location_third)

            rv_select_location = it.findViewById(R.id.rv_pop_select_location)
        }

        mContext?.let {
            adapter_province = ProvinceAdapter(it, data1,0)
            adapter_province.setOnItemClickListener(this)
            adapter_city = CityAdapter(it, ArrayList(), 1)
            adapter_city.setOnItemClickListener(this)
            adapter_district = DistrictAdapter(it, ArrayList(),2)
            adapter_district.setOnItemClickListener(this)
        }

        // This reads rv_select_location, which is assigned only inside the mMenuView block; if
        // that block did not run, the lateinit access throws.
        rv_select_location.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        rv_select_location.adapter = adapter_province

        tv_first.text = "请选择"
        tv_second.visibility = View.GONE
        tv_third.visibility = View.GONE
        tv_first.setOnClickListener(this)
        tv_second.setOnClickListener(this)
        tv_third.setOnClickListener(this)

        // When no default data comes back, the province list keeps the empty data1 it was built
        // with.
        val data = LocalData.cityData.getDefaultData(mContext)
        if (data != null){
            showProvince(data.cities)
        }
    }

    /**
     * Every tab is set to the normal color first, then only the tab at position gets the selected
     * color; a position outside 0 to 2 leaves all three normal.
     */
    private fun resetText(position: Int) {
        mContext?.let {// it 为 mContext
            tv_first.setTextColor(it.resources.getColor(normalTextColor))
            tv_second.setTextColor(it.resources.getColor(normalTextColor))
            tv_third.setTextColor(it.resources.getColor(normalTextColor))

            when (position) {
                0 -> {
                    tv_first.setTextColor(it.resources.getColor(selectedTextColor))
                }
                1 -> {
                    tv_second.setTextColor(it.resources.getColor(selectedTextColor))
                }
                2 -> {
                    tv_third.setTextColor(it.resources.getColor(selectedTextColor))
                }
            }
        }
    }

    /**
     * Only position 0 does anything: it stores titleName in firstData, blanks the first tab,
     * empties both the city and district adapters and shows the empty city list, so the user
     * restarts from the city step.
     */
    fun ref(titleName: CityBean, position: Int) {
        if(position == 0) {
            firstTitle = ""
            tv_first.text = firstTitle
            tv_second.text = "请选择"
            tv_first.visibility = View.VISIBLE
            tv_second.visibility = View.VISIBLE
            tv_third.visibility = View.GONE
            tv_first.setTextColor(mContext!!.resources.getColor(normalTextColor))
            tv_second.setTextColor(mContext!!.resources.getColor(selectedTextColor))
            secondTitle = ""
            thirdTitle = ""
            firstData = titleName
            data2.clear()
            data3.clear()
            adapter_city.setDatas(ArrayList())
            adapter_district.setDatas(ArrayList())
            adapter_city.notifyDataSetChanged()
            adapter_district.notifyDataSetChanged()
            rv_select_location.adapter = adapter_city
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_location_first -> {
                resetText(0)
                rv_select_location.adapter = adapter_province
            }
            R.id.tv_location_second -> {
                resetText(1)
                rv_select_location.adapter = adapter_city
            }
            R.id.tv_location_third -> {
                resetText(2)
                rv_select_location.adapter = adapter_district
            }
            R.id.popup_click -> {
                this.dismiss()
            }
        }
    }

    //显示省份列表
    fun showProvince(bean: List<com.android.baselibrary.bean.City>) {
        adapter_province.setDatas(bean)
    }
    //选择完省份后需要更新地址
    @SuppressLint("SetTextI18n")
    fun showCity() {
        tv_first.text = firstTitle
        tv_second.text = "请选择"
        tv_first.visibility = View.VISIBLE
        tv_second.visibility = View.VISIBLE
        tv_third.visibility = View.GONE
        tv_first.setTextColor(mContext!!.resources.getColor(normalTextColor))
        tv_second.setTextColor(mContext!!.resources.getColor(selectedTextColor))
    }
    //省选中后进行回调
    override fun onItemClick(position: Int, mData: City) {
        // The adapter is swapped before its data is set, so the city list appears with the chosen
        // province's sub entries; both tabs get black directly rather than the configurable
        // colors.
        rv_select_location.adapter = adapter_city
        adapter_city.setDatas(mData.sub)
        tv_first.text = mData.name
        code_first = mData.code
        tv_second.text = "请选择"
        tv_first.visibility = View.VISIBLE
        tv_second.visibility = View.VISIBLE
        tv_third.visibility = View.GONE
        tv_first.setTextColor(mContext!!.resources.getColor(R.color.black))
        tv_second.setTextColor(mContext!!.resources.getColor(R.color.black))
    }
    //市选中后进行回调
    override fun cityOnItemClick(position: Int, mData: Sub) {
        // tv_first is left as it is, so it keeps the province name from the earlier callback.
        rv_select_location.adapter = adapter_district
        adapter_district.setDatas(mData.sub)
        tv_second.text = mData.name
        code_second = mData.code
        tv_third.text = "请选择"
        tv_third.visibility = View.VISIBLE
        tv_third.setTextColor(mContext!!.resources.getColor(R.color.black))
    }
    //地区
    override fun districtOnItemClick(position: Int, mData: SubX) {
        // The province and city names come from the tab texts set by the earlier callbacks; for
        // example, tabs "A" and "B" with district "C" give "A B C", separated by single spaces.
        val address = tv_first.text.toString() + " " + tv_second.text + " " + mData.name
        selectAddress.getAddress(address,tv_first.text.toString(),tv_second.text.toString(),mData.name,code_first,code_second,mData.code)
        this.dismiss()
    }
}
