/*
 * Boots the application process. Before onCreate runs, the init block registers global
 * pull-to-refresh header and footer builders, and attachBaseContext gives each secondary process
 * its own WebView data directory. onCreate then publishes the instance and prepares the shared
 * preferences. After that it starts, in order, the share SDK consent, the HTTP client, the X5 web
 * core, version caching, analytics and IM. The companion's instance() only works once onCreate has
 * stored this object, and the version caching needs mSp.init to have run first.
 */
package com.rendadex.agent.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView
import com.analysys.AnalysysAgent
import com.analysys.AnalysysConfig
import com.mob.MobSDK
import com.rendadex.agent.view.refreshhead.CarHeaderView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.smtt.sdk.QbSdk
import com.lzy.okgo.OkGo
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import app.util.UserPrefs
import okhttp3.OkHttpClient

class AgentApplication : Application() {
    var mSp: UserPrefs = UserPrefs.getInstance()

    override fun onCreate() {
        super.onCreate()
        // Stored first so instance() works for anything these initialisers trigger; calling
        // instance() before this line throws.
        sInstance = this
        // Must come before the appVersion read below, because that read writes into these
        // preferences.
        mSp.init(this)
        MobSDK.submitPolicyGrantResult(true, null)
        initOkGo()
        initH5WebView()
        // Reading the property runs its getter, whose only effect is to save the version name; the
        // Unit result is discarded.
        appVersion
        initAnalysysConfig()
        initIM()
    }

    private fun initIM() {
        // Starts the IM kit with the given app ID, after putting fresh default SDK, face and
        // general configs on the shared config object that init reads.
        TUIKit.init(this, 1400414859, TUIKit.getConfigs().apply {
            sdkConfig = V2TIMSDKConfig()
            customFaceConfig = CustomFaceConfig()
            generalConfig = GeneralConfig()
        })
    }


    // 非主进程使用独立的 WebView 数据目录
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // From Android P, processes of one app may not share a WebView data directory, so any
        // process whose name differs from the main package gets its name as a suffix; this must
        // run before any WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = getProcessName(this)
            if ("com.rendadex.agent" != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
    }

    fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes for the entry with this process's pid; returns null if none
        // matches.
        for (processInfo in am.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    private fun initH5WebView() {
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}
            override fun onViewInitFinished(isX5Core: Boolean) {
                Log.e("=====", " H5内核加载 is $isX5Core")
            }
        })
    }

    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        printOkGoLog(builder)

        // Cookies go into a database-backed store so sessions survive restarts; the jar is set
        // before build() because the built client cannot be changed.
        builder.cookieJar(CookieJarImpl(DBCookieStore(this)))
        val httpConfig = OkGo.getInstance()
        httpConfig.init(this)
        httpConfig.setOkHttpClient(builder.build())
    }

    private fun printOkGoLog(builder: OkHttpClient.Builder) {
    }

    /** 获取应用版本号  */
     private val appVersion: Unit
        get() {
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // Saved under the key "appVersion"; if the package lookup fails nothing is written
                // and any earlier value stays.
                mSp.putString("appVersion", packageInfo.versionName)
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }

    /** 初始化统计SDK 环境  */
    private fun initAnalysysConfig() {

        // Turns on automatic profile, install, heat-map, page-view (activities and fragments) and
        // click tracking, with a server time check whose allowed drift is set to 300.
        val config = AnalysysConfig()
        config.setAppKey("YOUR_ANALYSYS_APP_KEY")
        config.setChannel("agent")
        config.setAutoProfile(true)
        config.setAutoInstallation(true)
        config.setAllowTimeCheck(true)
        config.setMaxDiffTimeInterval(300)
        config.setAutoHeatMap(true)
        config.setAutoTrackPageView(true)
        config.setAutoTrackFragmentPageView(true)
        config.setAutoTrackClick(true)

        AnalysysAgent.init(this, config)

        // 设置上传地址
        AnalysysAgent.setUploadURL(this, "http://sdk-dev.example")

        // 开启SDK日志
        AnalysysAgent.setDebugMode(this, 2)
        // 这些页面不做自动页面浏览统计
        val pages = ArrayList<String>()
        // Page views of this loading dialog activity are left out of automatic tracking, matched
        // by fully qualified class name.
        pages.add("com.rendadex.agent.dialog.ProgressDialogActivity")
        AnalysysAgent.setPageViewBlackListByPages(pages)

    }

    companion object {

        /**
         * 获取实例
         */
        private var sInstance: AgentApplication? = null
        fun instance(): AgentApplication {
            // Throws if called before onCreate has set sInstance.
            return sInstance!!
        }

    }

    /** 初始化SmartRefreshLayout 主题  */
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(
                    R.color.colorPrimary,
                    R.color.gray33
            ) //全局设置主题颜色
            // Runs whenever a SmartRefreshLayout needs a default header: it sets the layout's
            // primary colours and returns a CarHeaderView; the footer creator below returns a
            // ClassicsFooter with icon size 20 and no finish delay.
            CarHeaderView(context)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            val classicsFooter: ClassicsFooter = ClassicsFooter(context)
            classicsFooter.setDrawableSize(20f)
            classicsFooter.setFinishDuration(0)
            classicsFooter
        }
    }
}
