/*
 * Wraps Android's CountDownTimer so it ticks once per second and passes ticks and completion to a
 * single listener. isNeedSaveExitTime stays true while a countdown runs and is cleared when it
 * finishes.
 */
package com.android.baselibrary.utils

import android.os.CountDownTimer

/**
 * 倒计时工具类
 */
class CountDownTimerUtils {
    var isNeedSaveExitTime = false
    var mTimeTickListener: OnTimeTickListener? = null
    var mCountDownTimer: CountDownTimer? = null
    private var mLeaveTime: Long = 0
    fun startTimeWork(time: Long){
        // Cancels any running countdown first, so calling this again restarts the timer instead of
        // running two.
        mCountDownTimer?.cancel()
        mCountDownTimer=object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long){
                if (mTimeTickListener != null){
                    // mLeaveTime only updates while a listener is set.
                    mLeaveTime = millisUntilFinished
                    mTimeTickListener?.onTick(millisUntilFinished)
                }
            }
            override fun onFinish() {
                if (mTimeTickListener != null){
                    mTimeTickListener?.onFinish()
                }
                mCountDownTimer?.cancel()
                mCountDownTimer = null
                isNeedSaveExitTime = false
            }
        }
        mCountDownTimer?.start()
        // Set after start; onFinish sets it back to false.
        isNeedSaveExitTime = true
    }
    interface OnTimeTickListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
    fun setTimeTickListener(listener: OnTimeTickListener) {
        mTimeTickListener = listener
    }
}
