/*
 * Shows an about screen with the installed version name, an update button and two rows that each
 * open ReminderActivity. onCreate sets up the title, the click listeners and the version text,
 * then fetches the Bugly Beta upgrade info once. onClick later uses that stored value to choose
 * between starting Beta.checkUpgrade() and showing a toast.
 */
package com.rendadex.agent.business.my

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseAppCompatActivity() {
    // Null when Beta reports no upgrade info; onClick reads it to decide what the update button
    // does.
    private var upgradeInfo: UpgradeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initTitle()
        initListener()
        showVersionName()
        // Fetched only here and never refreshed, so the update button reflects the upgrade state
        // known when the screen opened.
        upgradeInfo = Beta.getUpgradeInfo()
    }

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(updateTv)
        setOnClickListener(privacyLayout)
        setOnClickListener(userLayout)
    }

    fun initTitle() {
        titleTv.text = "关于APP"
    }

    fun showVersionName() {
        val packageManager = packageManager
        try {
            val pinfo = packageManager.getPackageInfo(packageName, 0)
            versionTv.text = "版本号：V${pinfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the version row is hidden instead of showing an empty
            // version.
            versionTv.visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.updateTv -> {
                // With no upgrade info, no check is started and the user only sees the toast.
                if (upgradeInfo != null) {
                    Beta.checkUpgrade()
                } else {
                    ToastUtils.showShort("当前已经是最新版本了！")
                }
            }
            R.id.privacyLayout -> {
                val intent=Intent(mContext,ReminderActivity::class.java)
                // Both rows open the same screen and differ only in the "type" extra: 1 for the
                // privacy row, 0 for the user row.
                intent.putExtra("type",1)
                mContext.startActivity(intent)
            }
            R.id.userLayout -> {
                val intent=Intent(mContext,ReminderActivity::class.java)
                intent.putExtra("type",0)
                mContext.startActivity(intent)
            }
        }
    }
}
