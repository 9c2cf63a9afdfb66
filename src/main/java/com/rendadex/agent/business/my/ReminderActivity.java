/*
 * Shows one of three policy documents in an X5 web view, chosen by the intent's int extra "type".
 * Type 0 is the user agreement, 1 is the privacy policy, and any other value is a fixed external
 * privacy page. For 0 and 1, a server URL is loaded when the network reports itself available, and
 * a bundled asset page otherwise. A custom WebViewClient keeps http and https navigation inside
 * the view and sends other schemes to the system.
 */
package com.rendadex.agent.business.my;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendadex.agent.base.BaseAppCompatActivity;
import com.rendadex.agent.net.ServerUrl;
import com.rendadex.agent.utils.StatusBarUtil;
import com.rendadex.agent.view.webview.X5WebView;
import com.rendadex.agent.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ReminderActivity extends BaseAppCompatActivity {

    //标题
    public TextView titleView;
    //加载网页类
    public X5WebView webView;
    //当前显示的文档类型参数
    public int agreementType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.my_activity_privary, null);
        LinearLayout rootLayout = rootView.findViewById(R.id.ll_root);
        // A fake status bar view is inserted at index 0 so it sits above the title bar, before the
        // root view is set as content.
        View view = StatusBarUtil.createStatusBarView(this, R.color.white);
        //将伪状态栏添加到布局中
        rootLayout.addView(view, 0);
        setContentView(rootView);
        webView = findViewById(R.id.my_privary_web);
        titleView = findViewById(R.id.tv_title);
        webView.setVisibility(View.VISIBLE);
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The client is installed before any loadUrl call, so the first page's links already go
        // through it.
        initWebViewClient();
        //接收需要加载的网页参数，从里面判断加载不同的内容
        agreementType = getIntent().getIntExtra("type", 0);
        if (agreementType == 0) {
            titleView.setText("用户协议");
            if(isNetworkAvailable()){
                webView.loadUrl(ServerUrl.USER_AGREEMENT);
            }else{
                webView.loadUrl("file:///android_asset/user_agree.html");
            }
        } else if (agreementType == 1) {
            titleView.setText("隐私政策");
            if(isNetworkAvailable()){
                webView.loadUrl(ServerUrl.PRIVACY_AGREEMENT);
            }else{
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        } else {
            // This branch has no offline asset fallback.
            webView.loadUrl("https://www.mob.com/about/policy");
            titleView.setText("ShareSDK隐私政策");
        }
    }

    /**
     * 监控WebView的加载变化
     */
    public final void initWebViewClient() {
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null url lets the web view handle it itself.
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        // 处理自定义scheme
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector, with the browsable category added,
                        // leaves the target app to be chosen by intent filters.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
            }
        });
    }

    /**
     * True only when a context exists and an active network reports itself available. A null
     * active network gives false, which makes the caller load the bundled asset page.
     */
    public boolean isNetworkAvailable() {
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }
}
