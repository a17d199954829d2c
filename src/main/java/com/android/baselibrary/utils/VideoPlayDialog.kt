/*
 * Plays a video from a URL inside a full-screen dialog, with a play/pause button, a seek bar and
 * labels for elapsed and total time. The constructor wires every listener and starts playback at
 * once. The prepared callback hides the loading layout, sets the seek bar's range to the duration
 * in milliseconds and starts a message loop on mHandler. That loop copies the current position
 * into the seek bar and start-time label until playback stops. Play/pause, seek-bar dragging and
 * dismiss start or cancel that same message so that only one loop runs.
 */
package com.android.baselibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.baselibrary.R

class VideoPlayDialog(context: Activity, themeStyle: Int, url: String) : Dialog(context, themeStyle) {

    private lateinit var videoView: VideoView

    init {
        initView(context, url)
    }

    private fun initView(context: Activity, url: String) {
        setContentView(R.layout.video_dialog_layout)
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.videoDialogClose).setOnClickListener { dismiss() }
        val layout = findViewById<ConstraintLayout>(R.id.loadIngVideo)
        videoView = findViewById(R.id.videoView)
        findViewById<ImageView>(R.id.videoPlay).setOnClickListener {
            if (videoView.isPlaying) {
                videoView.pause()
                findViewById<ImageView>(R.id.videoPlay).setImageResource(R.mipmap.video_play)
                mHandler.removeMessages(1)
            } else {
                // Restarts the progress loop at once, since the handler stops rescheduling itself
                // whenever the video is not playing.
                mHandler.sendEmptyMessageDelayed(1, 0)
                videoView.start()
                findViewById<ImageView>(R.id.videoPlay).setImageResource(R.mipmap.video_pause)
            }
        }
        videoView.setVideoURI(Uri.parse(url))
        videoView.requestFocus()
        videoView.start()
        videoView.setOnCompletionListener {
            findViewById<ImageView>(R.id.videoPlay).setImageResource(R.mipmap.video_play)
            // The loop has already stopped by now, so the bar is pushed to its end by hand; for a
            // 90000 ms clip it shows 90000/90000.
            findViewById<SeekBar>(R.id.videoSeek).progress = findViewById<SeekBar>(R.id.videoSeek).max
        }
        videoView.setOnErrorListener { _, _, _ ->
            shortToast("播放出错", context)
            // Returning false lets VideoView go on to call the completion listener, which resets
            // the play icon.
            return@setOnErrorListener false
        }
        videoView.setOnPreparedListener {
            layout.visibility = View.GONE
            val duration = videoView.duration
            findViewById<TextView>(R.id.videoEndTime).text = TimeUtil.stringForTime(duration)
            mHandler.sendEmptyMessageDelayed(1, 500)
            // The max is the duration in milliseconds, so the currentPosition values the loop
            // writes map directly onto the bar.
            findViewById<SeekBar>(R.id.videoSeek).max = duration
        }
        findViewById<SeekBar>(R.id.videoSeek).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Pausing the loop while dragging stops it from pulling the thumb back to the
                // playing position.
                mHandler.removeMessages(1)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar!!.progress
                mHandler.sendEmptyMessage(1)
                // The bar's progress is already in milliseconds, so it is passed straight to
                // seekTo.
                videoView.seekTo(progress)
            }
        })
    }


    /**
     * Stops playback and drops any pending refresh so the loop does not touch views after the
     * dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        videoView.stopPlayback()
        videoView.suspend()
        mHandler.removeMessages(1)
    }


    /**
     * 播放时每500毫秒刷新进度条和当前播放时间
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                // Reschedules only while playing, so pausing or reaching the end ends the loop on
                // its own.
                if (videoView.isPlaying) {
                    val currentPosition = videoView.currentPosition
                    findViewById<SeekBar>(R.id.videoSeek).progress = currentPosition
                    findViewById<TextView>(R.id.videoStartTime).text = TimeUtil.stringForTime(currentPosition)
                    sendEmptyMessageDelayed(1, 500)
                }
            }
        }

    /**
     * Centres the dialog and makes its window fill the screen in both directions.
     */
    class Builder(val context: Activity, private val url: String) {
        fun create(): VideoPlayDialog {
            val dialog = VideoPlayDialog(context, R.style.play_dialog, url)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.let {
                it.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT

            }
            return dialog
        }
    }
}
