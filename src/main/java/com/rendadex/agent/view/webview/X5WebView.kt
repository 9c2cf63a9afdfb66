/*
 * A WebView on Tencent's X5 engine, with JavaScript turned on for every instance at construction.
 */
package com.rendadex.agent.view.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * 腾讯 X5 内核的 WebView
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }
}
