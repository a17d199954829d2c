/*
 * Shows a date-range picker in a dialog and passes the chosen start and end dates to a callback.
 * Configuration setters write into fields and the arguments bundle; onCreate reads part of the
 * bundle back, onCreateView and onViewCreated wire the buttons, and initCalendar builds the
 * calendar view. Picking days runs onChooseDate, which rejects ranges that contain an event date
 * and otherwise updates the start, end and day-count fields that the OK button checks. Call
 * setFragmentManager before show(), because show() does nothing without it.
 */
package com.android.baselibrary.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.calendar.SCalendarVertical
import com.android.baselibrary.view.calendar.adapter.CalendarAdapter
import com.android.baselibrary.view.calendar.model.CalendarEventModel
import com.android.baselibrary.view.calendar.model.CalendarVerticalConfig
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CalendarDialog(context: Context) : DialogFragment() {
    /**
     * The no-argument form uses the application context, so an instance the framework recreates
     * still has a context.
     */
    constructor() : this(BaseApplication.context)
    private var mContext: Context = context
    private var mLayoutRes = R.layout.calendar_dailog_layout//布局ID
    private var mHeight: Int = 0
    /**
     * Defaults to nine tenths of the screen width, for example 972 px on a 1080 px screen; onStart
     * applies it.
     */
    private var mWidth: Int =  QMUIDisplayHelper.getScreenWidth(mContext) * 9 / 10
    private var mGravityType: Int = 0
    private var mAnimRes: Int = 0
    private var mCanceledOnTouchOutside: Boolean = false
    /**
     * Minimum day count the OK button requires before it calls the listener.
     */
    private var mStartRentDays : Int = 0//起租天数
    /**
     * Day distance between mStartDate and mEndDate, worked out by TimeUtil.getTimeDistance.
     */
    private var mDayCount = 0;
    /**
     * Selected start and end as yyyyMMdd integers from the calendar, where 0 means none; they are
     * fed back into the config and into setDataList so the highlight stays across month changes.
     */
    private var mSelectStartDate = 0
    private var mSelectEndDate = 0
    private lateinit var calendarChooseData : TextView

    /**
     * Parses the hyphenated strings that getDataStr builds.
     */
    private val mSdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * 禁止选择日期列表
     */
    private val mBanDateList = arrayListOf<String>()



    /**
     * initCalendar appends one entry per banned date on each call, and onChooseDate scans the list
     * to reject ranges.
     */
    private val mEventDates: ArrayList<CalendarEventModel> by lazy { ArrayList() }
    /**
     * yyyy-MM-dd strings, empty until a range is accepted; OK needs a non-empty start.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    private var mErrorMsg = ""
    private var mClickable = true
    private var mDataString = ""
    private var mFragment: FragmentManager? = null

    init {
        // Gives the setters a bundle to write into, which onCreate reads back when the fragment is
        // recreated.
        arguments = Bundle()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No parent is passed, so the layout root's size params are ignored; onStart sizes the
        // window instead.
        val rootView = inflater.inflate(mLayoutRes, null, false)
        // dialog settings
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        }
        calendarChooseData = rootView.findViewById(R.id.calendarChooseTv)
        // The reset button clears every selection field and rebuilds the calendar with a new
        // adapter.
        rootView.findViewById<ImageView>(R.id.reStart).setOnClickListener {
            calendarChooseData.text = mContext.getText(R.string.calendar_choose_time_hint)
            mStartDate = ""
            mEndDate = ""
            mDataString = ""
            mDayCount = 0
            mSelectStartDate = 0
            mSelectEndDate = 0
            initCalendar()
        }
        return rootView
    }

    /**
     * Month offsets behind and ahead of the current month. Each button first counts the other
     * counter down, so at most one is non-zero. For example, two "next" clicks give nextCunt 2,
     * and one "last" click then moves it back to 1.
     */
    private var lastCunt = 0
    private var nextCunt = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title starts at the current month, offset 0.
        requireView().findViewById<TextView>(R.id.calendarMonthTv).text = TimeUtil.getYearMonth()

        //上个月
        requireView().findViewById<ImageButton>(R.id.calendarLastMonthBt).setOnClickListener {
            if (nextCunt > 0){
                requireView().findViewById<TextView>(R.id.calendarMonthTv).text = TimeUtil.getTimeNextMonth(--nextCunt)
                requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay)
                    .setDataList(nextCunt,mSelectStartDate,mSelectEndDate)
            }else{
                requireView().findViewById<TextView>(R.id.calendarMonthTv).text = TimeUtil.getTimeLastMonth(++lastCunt)
                requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay)
                    .setDataList(-lastCunt,mSelectStartDate,mSelectEndDate)
            }
        }

        //下个月
        requireView().findViewById<ImageButton>(R.id.calendarNextMonthBt).setOnClickListener {
            if (lastCunt > 0){
                requireView().findViewById<TextView>(R.id.calendarMonthTv).text = TimeUtil.getTimeLastMonth(--lastCunt)
                requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay)
                    .setDataList(-lastCunt,mSelectStartDate,mSelectEndDate)
            }else{
                requireView().findViewById<TextView>(R.id.calendarMonthTv).text = TimeUtil.getTimeNextMonth(++nextCunt)
                requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay)
                    .setDataList(nextCunt,mSelectStartDate,mSelectEndDate)
            }
        }
        //取消
        requireView().findViewById<TextView>(R.id.calendarCancel).setOnClickListener {
            dismiss()
        }
        //确定
        requireView().findViewById<TextView>(R.id.calendarOk).setOnClickListener {
            // Does nothing when no listener is set or no range has been accepted.
            if (mOkListener != null && mStartDate.isNotEmpty()) {
                // For example, with a minimum of 3 and a day count of 2, only the toast appears.
                if (mDayCount >= mStartRentDays) {
                    mOkListener!!.onOkClick(mDataString, mStartDate, mEndDate)
                    dismiss()
                } else {
                    shortToast("选择的日期有误，此商品最低起租日期为${mStartRentDays}天", mContext)
                }
            }
        }
        // Runs after the listeners are attached so the calendar is built on the inflated view.
        initCalendar()
    }

    private fun initCalendar() {
        // A new adapter each time drops whatever selection state the previous one held.
        val adapter = CalendarAdapter(mContext)
        requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay).initViews(adapter)
        requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay).setOnCalendarChooseListener(object: CalendarAdapter.OnCalendarRangeChooseListener{
            override fun onRangeDate(startDate: Int, endDate: Int) {
                onChooseDate(startDate,endDate)
            }

            // A lone start day is handled as a one-day range until an end is picked, and any
            // earlier end is cleared.
            override fun onStartDate(startDate: Int) {
                mSelectStartDate = startDate
                mSelectEndDate = 0
                onChooseDate(startDate,startDate)
            }

            override fun onEndDate(endDate: Int) {
                mSelectEndDate = endDate
            }
        })

        // Both strings are empty on the first call, so mDayCount is recomputed only after a reset
        // or a rebuild that has a stored range.
        var dataS: Date? = null
        if (mStartDate.isNotEmpty())
            dataS = mSdf.parse(mStartDate)

        var dataE: Date? = null
        if (mEndDate.isNotEmpty())
            dataE = mSdf.parse(mEndDate)
        if (dataS != null && dataE != null) {
            mDayCount = TimeUtil.getTimeDistance(dataS, dataE)
        }
        requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay)
            .setConfig(
                CalendarVerticalConfig.Builder()
                    .setShowWeek(true) //星期
                    .setShowLunar(false)
                    .setColorWeek("#333333")
                    .setTitleFormat("yyyy.MM")
                    .setColorTitle("#000000")
                    .setColorSolar("#333333")
                    .setColorLunar("#00ff00")
                    .setColorBeforeToday("#CCCCCC")
                    .setColorRangeBg("#FFFFFF")
                    .setColorRangeText("#000000")
                    .setColorStartAndEndBg("#000000")
                    .setCountMonth(1)
                    .setStartDate(mSelectStartDate)
                    .setEndDate(mSelectEndDate)
                    .build()
            )

        // Each entry must be all digits in yyyyMMdd form; Integer.parseInt throws on anything
        // else.
        for (data in mBanDateList) {
            val date = CalendarEventModel()
            date.eventDate = Integer.parseInt(data)
            date.eventInfo = "休"
            date.eventBgColor = Color.parseColor("#CCCCCC")
            date.eventTextColor = Color.parseColor("#FF0000")
            mEventDates.add(date)
        }
        requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay).setEventDates(mEventDates)
        requireView().findViewById<SCalendarVertical>(R.id.calendarMonthDay).setDateClickable(mClickable)

    }

    //选择日期
    private fun onChooseDate(startDate: Int, endDate: Int) {
        mErrorMsg = ""
        for (model in mEventDates) {
            if (startDate <= model.eventDate && model.eventDate <= endDate) {
                mErrorMsg = getString(R.string.tip_choose_ban_date, model.eventDate.toString())
                shortToast(mErrorMsg,mContext)
                return
            }
        }
        mStartDate = getDataStr(startDate.toString())
        mEndDate = getDataStr(endDate.toString())
        val dataS = mSdf.parse(mStartDate)
        val dataE = mSdf.parse(mEndDate)
        if (dataS != null && dataE != null) {
            mDayCount = TimeUtil.getTimeDistance(dataS, dataE)
        }
        mDataString = getString(R.string.format_result, mStartDate, mEndDate)
        // Recolours the summary text that the reset button sets back to the hint.
        calendarChooseData.setTextColor(mContext.resources.getColor(R.color.color_EA4C64))
        calendarChooseData.text = mDataString
    }

    /**
     * Expects a yyyyMMdd string: the first four characters become the year, the next two the month
     * and the rest the day. substring throws if the input is shorter than six characters.
     */
    private fun getDataStr(mDate : String) : String{
        val year = mDate.substring(0, 4)
        val month = mDate.substring(4, 6)
        val day = mDate.substring(6, mDate.length)
        return "$year-${month}-$day"
    }
    /**
     * Returns 0 instead of throwing when the text is not an integer.
     */
    private fun stringToInt(mDate: String): Int {
        return try {
            Integer.parseInt(mDate);
        } catch (e: Exception) {
            0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is not in the bundle, so a dialog restored from saved state would have no
        // callback and closes itself.
        if (savedInstanceState != null && mOkListener == null) {
            dismissAllowingStateLoss()
        }
        arguments?.let {
            mHeight = it.getInt("mHeight")
            mStartRentDays = it.getInt("startRentDay")
            mGravityType = it.getInt("mGravityType")
            mCanceledOnTouchOutside = it.getBoolean("mCanceledOnTouchOutside")
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied here, after the dialog's window exists.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        // A transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (mAnimRes > 0) {
            window.setWindowAnimations(mAnimRes)
        }
        // set width, height and gravity
        if (mWidth == 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.width = mWidth
        }

        if (mHeight == 0) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = mHeight
        }

        params.gravity = if (mGravityType <= 0) Gravity.CENTER else mGravityType
        params.dimAmount = 0.4f
        window.attributes = params
    }

    /**
     * 设置点击外部是否可取消
     * @param canceledOnTouchOutside true即点击外部可取消,false即点击外部不可取消
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): CalendarDialog {
        mCanceledOnTouchOutside =  canceledOnTouchOutside
        arguments?.putBoolean("mCanceledOnTouchOutside", mCanceledOnTouchOutside)
        return this
    }

    /**
     * 设置动画属性
     * @param animStyle 动画style
     */
    fun setAnimStyle(animStyle: Int): CalendarDialog {
        mAnimRes = animStyle
        arguments?.putInt("mAnimRes", mAnimRes)
        return this
    }

    override fun dismiss() {
        // A null fragmentManager means the dialog is not attached, so there is nothing to dismiss.
        // Allowing state loss avoids the exception a commit would raise after state has been
        // saved.
        fragmentManager ?: return
        super.dismissAllowingStateLoss()
    }

    /**
     * 设置 FragmentManager，非常重要
     * @param fragment
     */
    fun setFragmentManager(fragment: FragmentManager): CalendarDialog {
        // Kept on this dialog instance only.
        mFragment = fragment
        return this
    }

    /**
     * 设置自定义布局ID
     * @param layoutRes 布局ID
     */
    fun setDialogView(layoutRes: Int): CalendarDialog {
        mLayoutRes = layoutRes
        arguments?.putInt("mLayoutRes", mLayoutRes)
        return this
    }

    /**
     * 设置显示宽度
     * @param width  宽度数值
     */
    fun setDialogWidth(width: Int): CalendarDialog {
        mWidth = width
        arguments?.putInt("mWidth", mWidth)
        return this
    }

    /**
     * 设置显示高度
     * @param height 高度数值
     */
    fun setDialogHeight(height: Int): CalendarDialog {
        mHeight = height
        arguments?.putInt("mHeight", mHeight)
        return this
    }

    /**
     * 设置起租日期
     * @param startRentDays 起租天数
     */
    fun setStartRentDays(startRentDays: Int): CalendarDialog {
        mStartRentDays = startRentDays
        arguments?.putInt("startRentDay", mStartRentDays)
        return this
    }

    /**
     * 设置显示Gravity类型，建议使用[Gravity.BOTTOM]
     * @param gravityType Gravity类型
     */
    fun setDialogGravity(gravityType: Int): CalendarDialog {
        mGravityType = gravityType
        arguments?.putInt("mGravityType", mGravityType)
        return this
    }

    //回调函数接口
    var mOkListener : OnOkClickLiner? = null
    fun setOkClickLiner(okClickLiner : OnOkClickLiner) : CalendarDialog{
        this.mOkListener = okClickLiner
        return this
    }

    /**
     * As a fun interface it can be passed as a lambda.
     */
    fun interface OnOkClickLiner{
        fun onOkClick(data: String, startTime: String, endTime: String)
    }

    fun show() {
        mFragment?.let {
            val trans = it.beginTransaction()
            try {
                // Sets DialogFragment's private dismissed and shown flags through reflection, then
                // commits the add itself. If any reflective step throws, the standard show(trans,
                // tag) is used instead.
                val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
                dismissedField.isAccessible = true
                dismissedField.set(this, false)
                val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
                shownByMeField.isAccessible = true
                shownByMeField.set(this, true)
            } catch (e: Exception) {
                show(trans, BASE_DIALOG_TAG)
                return
            }
            // Any fragment already under the shared tag is removed in the same transaction, so the
            // new dialog takes its place.
            val fragment = it.findFragmentByTag(BASE_DIALOG_TAG)
            if (fragment != null) {
                trans.remove(fragment)
            }
            trans.add(this, BASE_DIALOG_TAG).commitAllowingStateLoss()
        }
    }

    companion object {
        const val BASE_DIALOG_TAG = "calendar===>"
    }

}
