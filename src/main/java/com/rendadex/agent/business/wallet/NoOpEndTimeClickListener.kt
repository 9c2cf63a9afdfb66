/*
 * Empty click handler that the end-date picker's cancel button gets.
 */
package com.rendadex.agent.business.wallet

import android.view.View

object NoOpEndTimeClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
