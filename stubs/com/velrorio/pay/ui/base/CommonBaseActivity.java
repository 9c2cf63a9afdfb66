// Stand-in for the Lakala pay SDK's screen base (com.velrorio.pay / sdk.pay, a private SDK not served
// here): payment stand-in, answers unpaid. onCreate keeps the launch extras in bundle and calls
// initView, initTitle, initData and bindListeners. There is no Lakala server: sendRequest answers, on
// the main Looper, onServerError(type, RequestError, "no payment service is available"), or, when a
// test put a server answer in nextAnswer before the call (used once), onServerResponse(type, answer,
// message) with ResponseState.last = the answer's "code" and "message" (e.g. code "MHC00000" is success).
package com.velrorio.pay.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrorio.pay.R;

import org.json.JSONObject;

import sdk.pay.core.RequestError;
import sdk.pay.core.response.ResponseState;

public abstract class CommonBaseActivity extends Activity {
    public static final String NO_SERVICE = "no payment service is available";
    /** Test hook: the server answer of the next sendRequest only; null means the error answer. */
    public static volatile JSONObject nextAnswer;
    /** Test hook: the type and params of the last sendRequest. */
    public static volatile String lastType;
    public static volatile JSONObject lastParams;

    public Context context;
    public Bundle bundle;
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        loadingDialog = new Dialog(this, R.style.toast_dialog);
        loadingDialog.setContentView(new ProgressBar(this));
        loadingDialog.setCancelable(false);
        initView(savedInstanceState);
        initTitle();
        initData();
        bindListeners();
    }

    public abstract void initTitle();

    public abstract void handleMessage(Message msg);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void bindListeners();

    public abstract void onServerResponse(String type, JSONObject jroot, String error_msg);

    public abstract void onServerError(String type, RequestError error, String error_msg);

    public void setTitleText(String title) {
        TextView view = findViewById(R.id.action_bar_title);
        if (view != null) view.setText(title);
    }

    /** The title bar's back closes the screen. */
    public void setupTitleBar() {
        View back = findViewById(R.id.action_bar_back);
        if (back != null) back.setOnClickListener(v -> finish());
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void sendRequest(final String type, JSONObject params) {
        lastType = type;
        lastParams = params;
        final JSONObject answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) return;
            if (answer == null) {
                onServerError(type, new RequestError(NO_SERVICE), NO_SERVICE);
                return;
            }
            ResponseState.last = new ResponseState(answer.optString("code"), answer.optString("message"));
            onServerResponse(type, answer, ResponseState.last.getMessage());
        });
    }
}
