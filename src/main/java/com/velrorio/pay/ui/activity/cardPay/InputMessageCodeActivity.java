/*
 * Confirms a card binding and payment with an SMS code. Phone number, card type, card details and
 * identity data all come from the bundle filled by earlier screens. A resend countdown starts when
 * the screen opens. Tapping the get-code view sends "BindQuickCrdSendSms", and the countdown
 * restarts only when that succeeds. Confirming sends "BindQuickCrdPayBySdk" with the entered code.
 * Success opens SuccessActivity, three specific error codes show a dialog here, and any other
 * failure opens FailureActivity with the message stored under errMsg.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import sdk.pay.core.RequestError;
import sdk.pay.core.response.ResponseState;
import sdk.pay.core.util.TextFormatUtil;
import sdk.pay.core.util.ToastUtil;
import sdk.pay.module.net.request.BindQuickPayRequest;
import sdk.pay.module.net.request.SendBindSmsRequest;
import sdk.pay.module.tool.helper.ActivityLauncher;
import sdk.pay.module.tool.helper.CodeCountDownTimer;
import sdk.pay.module.view.dialog.CodeHelpDialog;
import sdk.pay.module.view.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 功能描述：输入短信验证码界面
 */
public class InputMessageCodeActivity extends CommonBaseActivity {
    public CodeHelpDialog infoDialog;
    public MessageDialog errorDialog;
    public EditText msgCodeInput;
    public TextView bankPhoneView, unReceiveCodeView, getCodeView;
    public Button sureButton;
    /**
     * cardType comes from the bundle key crdTyp and decides whether CVN2 and expiry date are sent
     * with the SMS request.
     */
    public String bankPhone, msgCode, cardType;
    public CodeCountDownTimer countDownTimer;// 获取验证码的倒计时
    public SendBindSmsRequest sendSmsRequest;// 短信发送请求结构
    public BindQuickPayRequest bindPayRequest;// 绑卡支付

    @Override
    public void initTitle() {
        setTitleText("短信验证码");
        setupTitleBar();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_input_message_code);

        getCodeView = (TextView) findView(R.id.tv_getCode);

        sureButton = (Button) findView(R.id.btn_sure);

        msgCodeInput = (EditText) findView(R.id.et_msgCode);

        bankPhoneView = (TextView) findView(R.id.tv_bankPhoneNo);

        unReceiveCodeView = (TextView) findView(R.id.tv_unReceiveCode);

    }

    @Override
    public void initData() {
        infoDialog = new CodeHelpDialog(this, R.style.toast_dialog);
        errorDialog = new MessageDialog(this, R.style.toast_dialog);
        // Arguments give 60 s in total in 1 s steps on getCodeView, two colour lists, a suffix
        // shown after the remaining seconds and the label shown when counting ends.
        countDownTimer = new CodeCountDownTimer(60000, 1000,
                getCodeView, getResources().getColorStateList(R.color.lkl_gray),
                getResources().getColorStateList(R.color.basic_color),
                "s后重发",
                "发送验证码");

        sendSmsRequest = new SendBindSmsRequest();
        bindPayRequest = new BindQuickPayRequest();
        bankPhone = bundle.getString("bnkPhone");
        bankPhoneView.setText(TextFormatUtil.formatPhone(bankPhone));
        cardType = bundle.getString("crdTyp");
        // The countdown starts on entry; this screen sends no SMS request until the get-code view
        // is tapped.
        countDownTimer.start();// 倒计时开始
    }

    @Override
    public void bindListeners() {
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsCode();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected with a toast; otherwise the button stays disabled
                // until the response or error handler enables it again.
                msgCode = msgCodeInput.getText().toString();
                if (TextUtils.isEmpty(msgCode)) {
                    ToastUtil.showText(context, "验证码不能为空");
                } else {
                    sureButton.setEnabled(false);
                    sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
                    sendBindPay();
                }
            }
        });
        unReceiveCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Only result 4 from a child screen is passed up and closes this one.
            case 4:
                setResult(4, data);
                finish();
                break;
            default:
                break;
        }
    }

    public final void sendBindPay() {
        // A new request per attempt, so no parameters carry over from an earlier try; payType is
        // fixed at "1" and extraInfo is empty.
        bindPayRequest = new BindQuickPayRequest();
        BindQuickPayRequest.Params builder = (BindQuickPayRequest.Params) bindPayRequest.params;
        builder.merchantId = bundle.getString("merchantId");
        builder.mercUserNo = bundle.getString("mercUserNo");
        builder.msgCode = msgCode;
        builder.payType = "1";
        builder.extraInfo = "";
        sendRequest("BindQuickCrdPayBySdk", builder.build());
        loadingDialog.show();
    }

    public final void sendSmsCode() {
        // The condition below first stores cardType in the params and then compares it with "0":
        // type "0" sends empty CVN2 and expiry, type "1" sends the bundle's cvn2 and crdExpDate,
        // and any other type leaves both fields unset here.
        sendSmsRequest = new SendBindSmsRequest();
        if (TextUtils.equals("0", ((SendBindSmsRequest.Params) sendSmsRequest.params).cardType = cardType)) {
            ((SendBindSmsRequest.Params) sendSmsRequest.params).cvn2 = "";
            ((SendBindSmsRequest.Params) sendSmsRequest.params).expireDate = "";
        } else if (TextUtils.equals("1", cardType)) {
            ((SendBindSmsRequest.Params) sendSmsRequest.params).cvn2 = bundle.getString("cvn2");
            ((SendBindSmsRequest.Params) sendSmsRequest.params).expireDate = bundle.getString("crdExpDate");
        }
        ((SendBindSmsRequest.Params) sendSmsRequest.params).bankNo = bundle.getString("bnkNo");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).cardNo = bundle.getString("crdNo");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).merchantId = bundle.getString("merchantId");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).mercUserNo = bundle.getString("mercUserNo");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).bankPhone = bundle.getString("bnkPhone");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).idNo = bundle.getString("idNo");
        ((SendBindSmsRequest.Params) sendSmsRequest.params).userName = bundle.getString("usrName");
        // The remaining fields are copied from bundle keys set by earlier screens before the
        // request is built and sent.
        sendRequest("BindQuickCrdSendSms", ((SendBindSmsRequest.Params) sendSmsRequest.params).build());
        loadingDialog.show();
    }

    @Override
    public void onServerResponse(String type, JSONObject jroot, String error_msg) {
        switch (type) {
            case "BindQuickCrdPayBySdk":
                loadingDialog.dismiss();
                // The confirm button is enabled again before the result is checked, so the user
                // can retry after any outcome.
                sureButton.setEnabled(true);
                sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                if ("MHC00000".equals(ResponseState.last.getCode())) {// 绑卡成功就去成功页面
                    ActivityLauncher.launch(context, SuccessActivity.class, "", bundle);
                } else {// 给出当前的错误的提示信息
                    String error_tip = ResponseState.last.getMessage();
                    // BPG03205, BPG03182 and BPG03188 keep the user on this page with the message
                    // in a dialog; any other failure code opens FailureActivity.
                    switch (ResponseState.last.getCode()) {
                        case "BPG03205":
                        case "BPG03182":
                        case "BPG03188":
                            // 这几种错误在当前页面弹窗提示
                            errorDialog.messageView.setText(error_tip);
                            errorDialog.show();
                            break;
                        default:
                            bundle.putString("errMsg", error_tip);
                            ActivityLauncher.launch(context, FailureActivity.class, "", bundle);
                            break;
                    }
                }
                break;
            case "BindQuickCrdSendSms":
                loadingDialog.dismiss();
                // A successful resend restarts the 60 s countdown and shows a success toast; a
                // failed one only shows the server message.
                if ("MHC00000".equals(ResponseState.last.getCode())) {// 短信重新启动倒计时
                    countDownTimer.start();
                    ToastUtil.showTextRes(context, R.string.SEND_CODE_SUCCESS);
                } else {
                    ToastUtil.showText(context, ResponseState.last.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(String type, RequestError error, String error_msg) {
        loadingDialog.dismiss();
        // Runs for either request type; it dismisses loading and enables both the get-code view
        // and the confirm button without showing a message.
        getCodeView.setEnabled(true);
        sureButton.setEnabled(true);
        sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }

}
