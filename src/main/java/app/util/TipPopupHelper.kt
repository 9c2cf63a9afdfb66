/*
 * Shows a tip bubble below an anchor at most once per type. It records the shown flag in UserPrefs
 * under tip_popup_shown_ followed by the type, before displaying anything.
 */
package app.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.rendadex.agent.R

/**
 * 一次性提示气泡：每种提示只在第一次显示在 anchor 下方，点击外部消失
 */
class TipPopupHelper {

    fun show(activity: Activity, anchor: View, type: Int) {
        val key = "tip_popup_shown_$type"
        // Returns early when the activity is finishing or the anchor has no window token, since a
        // popup cannot be shown then. These early returns don't set the flag, so the tip can still
        // appear on a later call.
        if (activity.isFinishing || anchor.windowToken == null || UserPrefs.getInstance().getBoolean(key, false)) return
        UserPrefs.getInstance().putBoolean(key, true)
        val tip = TextView(activity)
        tip.setText(R.string.tip_popup_search_location)
        tip.setBackgroundResource(R.color.tip_popup_bg)
        tip.setTextColor(activity.resources.getColor(R.color.white))
        tip.setPadding(24, 16, 24, 16)
        // Not focusable and outside-touchable, so a touch outside the bubble dismisses it.
        val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
    }
}
