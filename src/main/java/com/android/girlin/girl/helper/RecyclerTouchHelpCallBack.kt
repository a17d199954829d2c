/*
 * ItemTouchHelper callback that allows dragging in four directions and no swiping, and forwards
 * each drag, selection and release event to an OnHelperCallBack. The callback does not reorder
 * anything itself; itemMove is provided so the owner can reorder its own list and notify its
 * adapter.
 */
package com.android.girlin.girl.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * 拖拽排序: long-press drags an item in any direction; swiping is off.
 */
class RecyclerTouchHelpCallBack(private val helperCallBack: OnHelperCallBack) : ItemTouchHelper.Callback() {

    interface OnHelperCallBack {
        fun onMove(fromPosition: Int, targetPosition: Int)
        fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int)
        fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * Moves an item to the target position, shifting the items in between by one.
     */
    fun <T> itemMove(adapter: RecyclerView.Adapter<*>, data: List<T>, fromPosition: Int, targetPosition: Int) {
        // Moving 1 to 3 swaps (1,2) then (2,3); moving 3 to 1 swaps (3,2) then (2,1). Equal
        // positions swap nothing but still notify the adapter.
        if (fromPosition < targetPosition) {
            for (i in fromPosition until targetPosition) Collections.swap(data, i, i + 1)
        } else {
            for (i in fromPosition downTo targetPosition + 1) Collections.swap(data, i, i - 1)
        }
        adapter.notifyItemMoved(fromPosition, targetPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // Swipe flags are 0, so the helper never starts a swipe and user gestures do not reach
        // onSwiped.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        helperCallBack.onMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the
        // dragged holder at its new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        helperCallBack.remove(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // ItemTouchHelper passes null when the drag ends, and that call is not forwarded;
        // clearView covers that moment.
        if (viewHolder != null) helperCallBack.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        helperCallBack.clearView(recyclerView, viewHolder)
    }
}
