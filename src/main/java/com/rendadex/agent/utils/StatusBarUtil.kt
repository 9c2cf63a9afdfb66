/*
 * Builds a full-width View whose height matches the system status bar and whose background comes
 * from a color resource. It uses LinearLayout parameters.
 */
package com.rendadex.agent.utils

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * 与状态栏等高的占位 View
 */
object StatusBarUtil {

    @JvmStatic
    fun createStatusBarView(activity: Activity, colorRes: Int): View {
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // When the platform dimen is not found the id is 0, and the view gets zero height.
        val height = if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        val view = View(activity)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        view.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
        return view
    }
}
