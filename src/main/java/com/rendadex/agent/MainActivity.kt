/*
 * Runs the app's main screen: a bottom bar of five tabs, a content area for tab fragments, and the
 * startup work done once the screen opens. Clicks on tabs one, two, four and five go through
 * onClick, which hides the shown fragment and shows or adds the chosen one in contentLayout, while
 * updateTabSelection swaps the tab icons. Tab three opens a separate activity. onCreate sets the
 * analytics alias, wires the tabs, opens tab one, shows the reminder dialog, sets up Bugly and,
 * when a uid is stored, fetches a userSig so that loginTim can sign in to Tencent IM. EventBus
 * messages and a double back press close the activity.
 */
package com.rendadex.agent

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentTransaction

import com.analysys.AnalysysAgent
import com.blankj.utilcode.util.LogUtils
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.ixlelix.IxleLixActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager

import com.lzy.okgo.model.Response

import app.adapter.search.EntrustTabFragment
import app.mine.MineFragment
import agent.client.ClientListFragment
import app.merchant.permission.MerchantEntrustFragment
import app.dialogs.ReminderCallback
import app.dialogs.ReminderChoiceDialog
import chatinput.ChatCustomMessageController

import org.greenrobot.eventbus.EventBus

import kotlin.system.exitProcess

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base class supplies mSp (stored user values), mContext and the click wiring; onClick here
 * overrides its handler.
 */
class MainActivity : BaseAppCompatActivity() {
    /**
     * A new transaction is begun on every onClick call, and each fragment tab branch commits it at
     * its end.
     */
    var fragmentTransaction: FragmentTransaction? = null
    /**
     * The fragment now visible in contentLayout, hidden before another tab is shown; null until
     * the first tab is selected, unless onCreate finds a restored one.
     */
    var currentFragment: Fragment? = null
    /**
     * Each tab field is filled on that tab's first selection: first for oneLayout with tag "one",
     * second for twoLayout with "two", fourth for fourLayout with "four", fifth for fiveLayout
     * with "five".
     */
    var firstTabFragment: EntrustTabFragment? = null
    var fifthTabFragment: MerchantEntrustFragment? = null
    var fourthTabFragment: ClientListFragment? = null
    var secondTabFragment: MineFragment? = null
    // The custom chat message listener added after the IM login; removed again in onDestroy.
    var chatListener: ChatCustomMessageController? = null
    /**
     * Starts at 0, so the first back press always shows the toast, since the current time minus 0
     * exceeds 2000.
     */
    var lastBackPressTime: Long = 0 //上次按退出键时的系统时间

    /**
     * 使用当前用户id设置统计别名
     */
    fun aliasUser() {
        // TextUtils.isEmpty is true for null or "", so no alias is set without a stored uid.
        if (!TextUtils.isEmpty(mSp.getUid())) {
            AnalysysAgent.alias(mContext, mSp.getUid())
        }
    }

    /**
     * 设置底部tab的点击监听
     */
    fun initListener() {
        // onClick below dispatches on these five ids, so a new tab needs both a line here and a
        // branch there.
        setOnClickListener(findViewById<LinearLayout>(R.id.oneLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.twoLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.threeLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.fourLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.fiveLayout))
    }

    override fun onBackPressed() {
        // After the default back handling, exitProcess(0) ends the whole process, not only this
        // activity.
        super.onBackPressed()
        exitProcess(0)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed matches no branch, and nothing else happens.
        fragmentTransaction = supportFragmentManager.beginTransaction()
        when (v?.id) {
            R.id.oneLayout -> {
                updateTabSelection(R.id.oneLayout)
                // Each tab fragment is created only on its first selection (after a re-creation it
                // is taken back from the fragment manager by its tag) and then kept in its field, so
                // later switches reuse the same instance.
                if (firstTabFragment == null) {
                    firstTabFragment = supportFragmentManager.findFragmentByTag("one") as EntrustTabFragment? ?: EntrustTabFragment()
                }
                // Hiding the previous fragment keeps one tab visible at a time; reselecting the
                // current tab hides and shows the same fragment within one transaction.
                currentFragment?.let {
                    fragmentTransaction?.hide(currentFragment!!)
                }
                currentFragment = firstTabFragment
                // A fragment added with its tag can be found again by findFragmentByTag when the
                // activity is re-created, which is why add passes the tag.
                if (currentFragment!!.isAdded) {
                    fragmentTransaction?.show(currentFragment!!)
                } else {
                    // 页面Fragment的容器
                    fragmentTransaction?.add(R.id.contentLayout, currentFragment!!, "one")
                }
                fragmentTransaction?.commit()
            }
            R.id.twoLayout -> {
                updateTabSelection(R.id.twoLayout)
                if (secondTabFragment == null) {
                    secondTabFragment = supportFragmentManager.findFragmentByTag("two") as MineFragment? ?: MineFragment()
                }
                currentFragment?.let {
                    fragmentTransaction?.hide(currentFragment!!)
                }
                currentFragment = secondTabFragment
                if (currentFragment!!.isAdded) {
                    fragmentTransaction?.show(currentFragment!!)
                } else {
                    fragmentTransaction?.add(R.id.contentLayout, secondTabFragment!!, "two")
                }
                fragmentTransaction?.commit()
            }
            // Tab three has no fragment: currentFragment and the tab icons stay as they were, and
            // the activity is opened on top.
            R.id.threeLayout -> {
                startActivity(Intent(mContext, IxleLixActivity::class.java))
            }
            R.id.fourLayout -> {
                updateTabSelection(R.id.fourLayout)
                if (fourthTabFragment == null) {
                    fourthTabFragment = supportFragmentManager.findFragmentByTag("four") as ClientListFragment? ?: ClientListFragment()
                }
                currentFragment?.let {
                    fragmentTransaction?.hide(currentFragment!!)
                }
                currentFragment = fourthTabFragment
                if (currentFragment!!.isAdded) {
                    fragmentTransaction?.show(currentFragment!!)
                } else {
                    fragmentTransaction?.add(R.id.contentLayout, currentFragment!!, "four")
                }
                fragmentTransaction?.commit()
            }
            R.id.fiveLayout -> {
                updateTabSelection(R.id.fiveLayout)
                if (fifthTabFragment == null) {
                    fifthTabFragment = supportFragmentManager.findFragmentByTag("five") as MerchantEntrustFragment? ?: MerchantEntrustFragment()
                }
                currentFragment?.let {
                    fragmentTransaction?.hide(currentFragment!!)
                }
                currentFragment = fifthTabFragment
                if (currentFragment!!.isAdded) {
                    fragmentTransaction?.show(currentFragment!!)
                } else {
                    fragmentTransaction?.add(R.id.contentLayout, currentFragment!!, "five")
                }
                fragmentTransaction?.commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registered before anything else runs so onMessageEvent can receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        aliasUser()
        initListener()
        // After a re-creation the fragment manager has restored the tab fragments; the one left
        // visible becomes currentFragment, so the click below hides it.
        currentFragment = supportFragmentManager.fragments.find { it.id == R.id.contentLayout && !it.isHidden }
        // Goes through the same path as a real click, so tab one is the tab shown after every
        // creation, including re-creation.
        onClick(findViewById<LinearLayout>(R.id.oneLayout))
        // 协议提醒：直到选择"不再提醒"（isReminder）前，每次启动都显示
        if (!mSp.getBoolean("isReminder", false)) ReminderChoiceDialog(this, object : ReminderCallback {
            // Both callbacks are empty, so this activity does nothing after the user's choice.
            override fun onRemindNever() {}
            override fun onRemindLater() {}
        }).show()
        initUpgradeAndCrash()
        // The IM login chain runs only with a stored uid, because loginTim signs in with that same
        // uid.
        if (!TextUtils.isEmpty(mSp.getUid())) {
            fetchUserSig()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // chatListener is the instance that loginTim's success callback added.
        EventBus.getDefault().unregister(this)
        TUIKitListenerManager.getInstance().removeChatListener(chatListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 gives
        // 1500, not over 2000, so the activity finishes; a press at 12500 instead gives 2500,
        // shows the toast again and resets the time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The two checks are independent; either message finishes this activity, and any other
        // message is ignored.
        if ("com.close_Launch" == event.message) {
            //收到关闭Launch事件，结束页面
            finish()
        }
        if ("com.logout_success" == event.message) {
            //退出登录成功
            finish()
        }
    }

    /**
     * 根据点击的tab切换各tab选中图标与默认图标、文字的显示
     *
     * @param selectedId 被点击tab的id
     */
    fun updateTabSelection(selectedId: Int) {
        // In each branch the chosen tab shows its check image and hides its plain image and text,
        // while the other three tabs do the opposite; tab three is not touched, and an unlisted id
        // changes nothing.
        when (selectedId) {
            R.id.oneLayout -> {
                findViewById<ImageView>(R.id.oneCheck).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.oneImage).visibility = View.GONE
                findViewById<TextView>(R.id.oneText).visibility = View.GONE
                findViewById<ImageView>(R.id.twoCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.twoImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.twoText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fourCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fourImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fourText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fiveCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fiveImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fiveText).visibility = View.VISIBLE
            }
            R.id.twoLayout -> {
                findViewById<ImageView>(R.id.oneCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.oneImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.oneText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.twoCheck).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.twoImage).visibility = View.GONE
                findViewById<TextView>(R.id.twoText).visibility = View.GONE
                findViewById<ImageView>(R.id.fourCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fourImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fourText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fiveCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fiveImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fiveText).visibility = View.VISIBLE
            }
            R.id.fourLayout -> {
                findViewById<ImageView>(R.id.oneCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.oneImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.oneText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.twoCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.twoImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.twoText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fourCheck).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fourImage).visibility = View.GONE
                findViewById<TextView>(R.id.fourText).visibility = View.GONE
                findViewById<ImageView>(R.id.fiveCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fiveImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fiveText).visibility = View.VISIBLE
            }
            R.id.fiveLayout -> {
                findViewById<ImageView>(R.id.oneCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.oneImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.oneText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.twoCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.twoImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.twoText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fourCheck).visibility = View.GONE
                findViewById<ImageView>(R.id.fourImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fourText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fiveCheck).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fiveImage).visibility = View.GONE
                findViewById<TextView>(R.id.fiveText).visibility = View.GONE
            }
        }
    }


    /**
     * Sets the layout for the upgrade dialog, then starts Bugly for upgrades and crash reporting.
     */
    fun initUpgradeAndCrash() {
        // 自定义升级弹窗布局
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog
        // The layout id is assigned before Bugly.init runs.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    /**
     * 从服务端获取 userSig。
     */
    fun fetchUserSig() {
        // Requests a userSig for the signed-in user; on success the body's data goes straight to
        // loginTim, and on failure ErrorBackUtil handles the response.
        OkGoUtil.get<BaseResponse<String>>("https://service.example/api/live/v1/userSig")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    loginTim(response.body().data)
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    //登录腾讯IM方法
    fun loginTim(sig: String) {
        // Signs in with the stored uid and the fetched sig. A failure is only logged, with no
        // retry, so chatListener stays null.
        TUIKit.login(mSp.getUid(), sig, object : IUIKitCallBack {
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogUtils.e("=======腾讯IM登录失败========module：${module}errCode：${errCode}errMsg：$errMsg")
            }

            override fun onSuccess(data: Any?) {
                LogUtils.e("=======腾讯IM登录成功========")
                // Tells subscribers the IM login is done; this activity's own onMessageEvent
                // ignores this message.
                EventBus.getDefault().post(MessageEvent("com.tencent_im_login"))
                //添加会话界面自定义消息
                chatListener = ChatCustomMessageController(mContext)
                TUIKitListenerManager.getInstance().addChatListener(chatListener)
            }
        })
    }
}
