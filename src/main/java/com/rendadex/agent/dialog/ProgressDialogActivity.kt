package com.rendadex.agent.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rendadex.agent.R

class ProgressDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        supportRequestWindowFeature(1)
        setContentView(R.layout.download_dialog_progress)
    }
}
