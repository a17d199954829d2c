/*
 * Stacks visible children top to bottom and scrolls the whole stack as one vertical scroll of this
 * view. Measuring gives children their full unbounded height unless they ask for MATCH_PARENT.
 * Layout records the total as contentHeight, and every scrollTo is clamped to the range 0 to
 * contentHeight minus view height. Touch handling takes over once a drag passes the touch slop,
 * scrolls by finger movement and flings with OverScroller on release. computeScroll drives both
 * that fling and smoothScrollToChild. scrollState tracks idle, dragging or settling, and the
 * listener receives it on each scroll change.
 */
package com.android.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs

/**
 * 子 View 自上而下排列，整体作为一个竖直滚动（列表类子 View 按内容全高排开）
 */
class ConsecutiveScrollerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    fun interface OnScrollChangeListener {
        fun onScrollChange(view: View?, scrollY: Int, oldScrollY: Int, scrollState: Int)
    }

    /**
     * Drives both flings and smooth scrolls; computeScroll reads its position each frame.
     */
    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val maxFling = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    /**
     * Created lazily on the first touch event, then recycled and cleared on up or cancel.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Last finger y used for drag deltas. It keeps the fractional remainder between moves.
     */
    private var lastY = 0f
    /**
     * Bottom of the last laid-out child plus bottom padding, set in onLayout. maxScroll depends on
     * it.
     */
    private var contentHeight = 0
    private var scrollState = SCROLL_STATE_IDLE
    private var listener: OnScrollChangeListener? = null

    fun setOnVerticalScrollChangeListener(l: OnScrollChangeListener) {
        listener = l
    }

    /**
     * Halts any fling or smooth scroll where it is, without moving back.
     */
    fun stopScroll() {
        scroller.abortAnimation()
        scrollState = SCROLL_STATE_IDLE
    }

    fun smoothScrollToChild(view: View) {
        // Targets the child's top clamped to the scroll range, using OverScroller's default
        // duration. A top of 1500 with a max scroll of 1200 scrolls to 1200.
        scroller.startScroll(0, scrollY, 0, clamp(view.top) - scrollY)
        scrollState = SCROLL_STATE_SETTLING
        postInvalidateOnAnimation()
    }

    /**
     * 子 View 是否已滚到顶部
     */
    fun theChildIsStick(view: View) = view.top <= scrollY

    /**
     * Children get margin params that default to full width and wrap-content height.
     * checkLayoutParams rejects other kinds, so generateLayoutParams converts them.
     */
    override fun generateDefaultLayoutParams() = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?) = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            // MATCH_PARENT takes this view's height exactly. Fixed or WRAP_CONTENT heights are
            // measured against an unspecified spec, so a list child reports its whole content
            // height.
            val heightSpec = if (lp.height == LayoutParams.MATCH_PARENT) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            else getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height)
            // Width subtracts this view's horizontal padding and the child's side margins.
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin, lp.width), heightSpec)
        }
        // Height is the spec size in every mode, so the view takes its parent's height rather than
        // the content sum.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            // Each child starts after the previous child's bottom margin plus its own top margin.
            // With paddingTop 10, child A with margins 5 and 5 and height 100, and child B with
            // height 200 and no margins, A spans 15..115, B spans 120..320, and contentHeight is
            // 320 plus paddingBottom.
            top += lp.topMargin
            child.layout(paddingLeft + lp.leftMargin, top, paddingLeft + lp.leftMargin + child.measuredWidth, top + child.measuredHeight)
            top += child.measuredHeight + lp.bottomMargin
        }
        contentHeight = top + paddingBottom
        // Re-applies the clamp, so a scroll position beyond shorter new content snaps back into
        // range.
        scrollTo(0, scrollY)
    }

    /**
     * Zero when the content fits, so a short stack never scrolls. contentHeight 2000 with height
     * 800 gives 1200.
     */
    private fun maxScroll() = (contentHeight - height).coerceAtLeast(0)

    private fun clamp(y: Int) = y.coerceIn(0, maxScroll())

    /**
     * Every scroll path passes through here, including scrollBy and the fling frames. This keeps x
     * at 0 and y within 0..maxScroll.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(0, clamp(y))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reports the state current at the change: drag moves report DRAGGING and fling frames
        // report SETTLING.
        listener?.onScrollChange(this, t, oldt, scrollState)
    }

    /**
     * Lets scrollbars size against the whole stack instead of the view height.
     */
    override fun computeVerticalScrollRange() = contentHeight

    override fun computeScroll() {
        // Each frame moves to the scroller's current y and asks for another frame. Once the
        // scroller ends, SETTLING drops back to IDLE, while a drag state is left alone.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidateOnAnimation()
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            scrollState = SCROLL_STATE_IDLE
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // DOWN only records y, except that touching during a fling stops it and takes the
            // gesture so the child doesn't get the tap.
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                if (!scroller.isFinished) {
                    stopScroll()
                    return true
                }
            }
            // MOVE takes the gesture only after travel exceeds touchSlop, leaving taps and small
            // moves to the children.
            MotionEvent.ACTION_MOVE -> if (abs(ev.y - lastY) > touchSlop) {
                // Resetting lastY here keeps the slop distance out of the first scroll step.
                lastY = ev.y
                scrollState = SCROLL_STATE_DRAGGING
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Always returns true, so this view keeps getting the rest of the gesture even when no
        // child handled DOWN.
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = ev.y
            MotionEvent.ACTION_MOVE -> {
                scrollState = SCROLL_STATE_DRAGGING
                // dy is truncated, and subtracting only the applied part keeps the fraction. With
                // lastY 100 and y 97.6, dy is 2, lastY becomes 98, and 0.4 carries into the next
                // move.
                val dy = (lastY - ev.y).toInt()
                scrollBy(0, dy)
                lastY -= dy
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Velocity is in pixels per second, capped at maxFling. Its sign is flipped
                // because an upward finger has negative velocity but must raise scrollY.
                tracker.computeCurrentVelocity(1000, maxFling)
                scrollState = SCROLL_STATE_SETTLING
                // Fling bounds are 0..maxScroll with no overscroll, so it stops at either end.
                scroller.fling(0, scrollY, 0, -tracker.yVelocity.toInt(), 0, 0, 0, maxScroll())
                postInvalidateOnAnimation()
                // Recycled and cleared so the next gesture obtains a fresh tracker.
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    companion object {
        /**
         * Values passed to the listener as scrollState: 0 idle, 1 dragging, 2 settling.
         */
        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_SETTLING = 2
    }
}
