/*
 * Shows the download progress layout in an activity with its title bar removed; it holds no logic
 * or state of its own.
 */
package com.rendadex.agent.dialog

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.rendadex.agent.R

class ProgressDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.download_dialog_progress)
    }
}
