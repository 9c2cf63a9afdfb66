/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints the stack
 * trace instead of letting the exception propagate.
 */
package com.rendadex.agent.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据刷新时不因下标越界崩溃的 LinearLayoutManager
 */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
