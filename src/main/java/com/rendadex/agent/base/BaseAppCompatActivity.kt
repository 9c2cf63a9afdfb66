/*
 * Base activity that subclasses extend for a common setup. onCreate sets the base layout, builds
 * the loading popup in progress, initialises the preferences, turns on dark status-bar icons and
 * locks portrait orientation. Clicks go through debounced listeners into this class's onClick,
 * which subclasses override. Back navigation and finish are put off by short delays, and
 * addPageViewProductId reports a page view for the running activity.
 */
package com.rendadex.agent.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.analysys.AnalysysAgent
import com.lxj.xpopup.impl.LoadingPopupView
import com.blankj.utilcode.util.ClickUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.rendadex.agent.R
import app.util.UserPrefs

open class BaseAppCompatActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var mContext: Context// 上下文
    var clickTime = 500// 按钮防抖点击事件 的 定义点击事件禁用时间500毫秒
    /**
     * lateinit and only assigned in onCreate, so reading it before super.onCreate throws.
     */
    lateinit var progress: LoadingPopupView  // 加载等待框
    var mSp: UserPrefs = UserPrefs.getInstance()    // 用户偏好获取sp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        actionBar?.hide()
        mContext = this
        // 配置加载等待框
        progress = XPopup.Builder(this)
                .asLoading(null, R.layout.layout_loading_popup)
        mSp.init(mContext)
        val statusBarHelper = ImmersionBar.with(this)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onClick(v: View?) {}
    fun setOnClickListener(view: View?) {
        // Wraps the view so a tap reaches onClick at most once per clickTime (500 ms by default);
        // taps inside that window are dropped.
        ClickUtils.applySingleDebouncing(view, clickTime.toLong(), this)
    }

    fun setOnClickListener(view: View?, wTime: Int) {
        // Same debouncing, but the caller picks the window in milliseconds.
        ClickUtils.applySingleDebouncing(view, wTime.toLong(), this)
    }

    /**
     * 隐藏软键盘，view 为空时使用窗口当前焦点
     *
     * @param view 持有键盘焦点的视图
     */
    open fun hiddenSoftInputmethod(view: View?) {
        val inputMethod = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var view = view
        // With no view given, falls back to the window's focused view; if nothing has focus, the
        // keyboard is left as it is.
        if (view == null) {
            view = window.currentFocus
        }
        if (view != null) {
            inputMethod.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun hiddenSoftInputmethod() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onBackPressed() { // 延迟退出
        // Handler() binds to the calling thread's looper, so the real back handling runs 100 ms
        // later on that thread.
        Handler().postDelayed({ super@BaseAppCompatActivity.onBackPressed() }, 100)
    }

    override fun finish() { // 延迟退出
        // finish() returns at once and the activity only finishes 150 ms later, so code after the
        // call still runs while the activity is live.
        Handler().postDelayed({ super@BaseAppCompatActivity.finish() }, 150)
    }

    // 统计页面页面
    fun addPageViewProductId(productId: String?) {
        val propertyInfo: MutableMap<String, Any> = LinkedHashMap()
        // A null productId sends an empty property map; the page name is always the running
        // activity's class name.
        if (productId != null) {
            propertyInfo.put("productId", productId)
        }
        AnalysysAgent.pageView(mContext, mContext.javaClass.name, propertyInfo)
    }
}
