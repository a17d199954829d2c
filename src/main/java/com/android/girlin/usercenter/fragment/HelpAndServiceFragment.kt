/*
 * Lists help questions of one category and opens a detail screen when a question is tapped. The
 * tab name passed in picks the category sent as the "type" of a dictionary request. initView sets
 * up the list and its click handler. initData then fetches the entries and puts them into
 * mRentList, which is the list the adapter was built with.
 */
package com.android.girlin.usercenter.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.Lists
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.QuestionDateActivity
import com.android.girlin.usercenter.adapter.HelpAndServiceAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HelpAndServiceFragment(var tabName:String) : CommonBaseFragment(R.layout.fragment_help_and_service) {
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * an empty tabName.
     */
    constructor() : this("")

    /**
     * The no-arg constructor gives an empty name here, so such an instance falls through to the
     * default "shopProblem" category.
     */
    var tabNameFg :String=tabName
    lateinit var adapter: HelpAndServiceAdapter
    var mRentList = ArrayList<PublicDictBean>()
    /**
     * Only the two exact tab names below change this value. Any other name keeps this default.
     */
    private var questType="shopProblem"
    override fun initView() {
        //商城问题
        if (tabNameFg=="商城问题") {
            questType="shopProblem"
        }
        //社区问题
        else if (tabNameFg=="社区问题") {
            questType="communityProblem"
        }
        requireView().findViewById<RecyclerView>(R.id.helpAndServiceFraRv)
            .layoutManager = LinearLayoutManager(requireContext())
        adapter = HelpAndServiceAdapter(requireContext(),mRentList)
        requireView().findViewById<RecyclerView>(R.id.helpAndServiceFraRv).adapter = adapter
        adapter.setOnQuestionItemClick(object : HelpAndServiceAdapter.OnQuestionItemClick{
            override fun onItemClick(data: Lists) {
                // Passes the tapped entry's name and label to the question detail screen.
                QuestionDateActivity.startActivity(requireActivity(),data.name,data.label)
            }
        })
    }

    override fun initData() {
        goodsRentDetails()
    }

    // 按问题类型加载字典数据
    private fun goodsRentDetails() {
        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // the adapter can be updated directly.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).getPublicDict(mapOf("type" to questType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<PublicDictBean>>(requireContext()) {
                override fun failure(errorMsg: String?) {
                    // Only a non-null error message is shown as a toast. A null one fails
                    // silently.
                    if (errorMsg!=null){
                        errorMsg.shortToast(context)
                    }
                }

                override fun success(data: List<PublicDictBean>?) {
                    if (data!=null){
                        // A null or empty reply keeps the rows already shown instead of clearing
                        // them.
                        if (data.size>0){
                        mRentList.clear()
                        mRentList.addAll(data)
                        // success() reads the lateinit adapter, which initView assigns. If a reply
                        // arrived before that, the access would throw.
                        adapter.setDatas(mRentList)
                        }
                    }
                }
            })
    }
}
