/*
 * Empty click handler that the start-date picker's cancel button gets.
 */
package com.rendadex.agent.business.wallet

import android.view.View

object NoOpStartTimeClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
