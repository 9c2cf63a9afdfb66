// Stand-in for ipaynow's IpaynowPlugin (com.ipaynow.plugin, not served here): payment stand-in,
// answers unpaid. pay() keeps the pay data (getLastPayData) and hands the receiver, on the main
// Looper, respCode "02" with respMsg "no payment app is available", or the ResponseParams a test put
// in nextResponse before the call (used once).
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public final class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

    /** Test hook: the answer of the next pay only; null means the unpaid answer. */
    public static volatile ResponseParams nextResponse;
    private static String lastPayData;

    private ReceivePayResult receiver;

    private IpaynowPlugin() {
    }

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        lastPayData = payData;
        ResponseParams answer = nextResponse;
        nextResponse = null;
        if (answer == null) {
            answer = new ResponseParams();
            answer.respCode = "02";
            answer.respMsg = "no payment app is available";
        }
        final ResponseParams result = answer;
        final ReceivePayResult r = receiver;
        if (r == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.onIpaynowTransResult(result);
            }
        });
    }

    public static String getLastPayData() { return lastPayData; }
}
