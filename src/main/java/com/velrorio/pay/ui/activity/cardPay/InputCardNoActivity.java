/*
 * Collects a bank card number for a payment and checks with the server that the card can be used
 * before moving on to card binding. Merchant name, amount and login state come from the shared
 * bundle. The card number must be 14 to 19 characters before a "QryCrdInfo" query is sent. If the
 * card is supported and its type is "0" or "1", its details are written back into the same bundle
 * and BindCardActivity is launched with it. Logged-in users also get a logout action, which sends
 * "UserLogOutFromSdk" and closes the screen with result 6 on success. While a query is running the
 * next button stays disabled, and the response or error handler enables it again.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.ui.activity.SDK_MercNameActivity;
import com.velrorio.pay.ui.activity.SDK_MsgLoginActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import sdk.pay.core.RequestError;
import sdk.pay.core.response.ResponseState;
import sdk.pay.core.util.ToastUtil;
import sdk.pay.module.format.AmountFormatter;
import sdk.pay.module.net.request.LogoutRequest;
import sdk.pay.module.net.request.QueryCardInfoRequest;
import sdk.pay.module.tool.helper.ActivityLauncher;
import sdk.pay.module.view.dialog.ConfirmDialog;
import sdk.pay.module.view.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 输入银行卡号
 */
public class InputCardNoActivity extends CommonBaseActivity {

    /**
     * View references bound in initView; the listeners set up in initData and bindListeners use
     * them.
     */
    public TextView hintView, merchantNameView, payMoneyView, titleRightView;
    public LinearLayout loginLayout;
    public RelativeLayout merchantNameLayout;
    public EditText cardNoInput;
    public Button nextButton;

    /**
     * Raw amount string from the bundle; only its formatted form is displayed.
     */
    public String totalAmount;
    /**
     * Captured when the query is sent, so the response handler stores the number that was actually
     * queried even if the field was edited meanwhile.
     */
    public String cardNo;
    public ConfirmDialog logoutDialog;// 注销确认弹窗
    public MessageDialog errorDialog;// 暂不支持该银行卡的提示
    /**
     * Read from the bundle's isLogin flag; decides both the back behaviour and whether the logout
     * or login controls apply.
     */
    public boolean loggedIn;// 是否是登录状态
    public LogoutRequest logoutRequest;// 注销
    /**
     * Created once in initData and reused for every query; each send overwrites its cardNo
     * parameter and each success re-parses its response.
     */
    public QueryCardInfoRequest cardInfoRequest;// 卡信息的查询
    public TextView toLoginView;// 去登录的按钮

    @Override
    public void initTitle() {
        setTitleText("示例支付");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_input_card_no);

        hintView = (TextView) findView(R.id.tv_hint);
        merchantNameView = (TextView) findView(R.id.tv_mercCnm);
        payMoneyView = (TextView) findView(R.id.tv_payMoney);

        merchantNameLayout = (RelativeLayout) findView(R.id.rly_mercCnm);

        cardNoInput = (EditText) findView(R.id.et_cardNo);

        nextButton = (Button) findView(R.id.btn_next);

        toLoginView = (TextView) findView(R.id.tv_toLogin);

        loginLayout = (LinearLayout) findView(R.id.lly_login);
        titleRightView = (TextView) findView(R.id.title_right);
        logoutDialog = new ConfirmDialog(this, R.style.toast_dialog);
        errorDialog = new MessageDialog(this, R.style.toast_dialog);
        // Fixed text, set once; the dialog is shown whenever the server reports the card as
        // unsupported.
        errorDialog.messageView.setText("暂不支持该银行卡支付，请使用其他卡");
        // The font tag is rendered by Html.fromHtml so part of the hint appears in colour.
        String content = "正在使用支付平台服务，请仔细核对<font color='#009aed'>付款商户名称及付款金额</font>，以确保您的资金安全";
        hintView.setText(Html.fromHtml(content));

    }

    @Override
    public void initData() {
        merchantNameView.setText(bundle.getString("mercCnm"));
        totalAmount = bundle.getString("totalAmount");
        // Shown with two decimal places.
        payMoneyView.setText(AmountFormatter.format(totalAmount, 2));
        loggedIn = bundle.getBoolean("isLogin");// 页面跳转后判断当前的会话状态
        // Same rule as the hardware back key in onKeyDown: not logged in closes with result 5,
        // logged in just closes.
        findView(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    InputCardNoActivity.this.finish();
                } else {
                    InputCardNoActivity.this.setResult(5);
                    InputCardNoActivity.this.finish();
                }
            }
        });
        // Only a logged-in session hides the login row and shows a logout action on the title bar;
        // otherwise both keep their layout defaults.
        if (loggedIn) {
            loginLayout.setVisibility(View.GONE);
            titleRightView.setText("注销");
            titleRightView.setVisibility(View.VISIBLE);
            titleRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogoutDialog();
                }
            });

        }
        cardInfoRequest = new QueryCardInfoRequest();
    }

    @Override
    public void bindListeners() {
        // Starts disabled; the text watcher below enables it once anything is typed.
        nextButton.setEnabled(false);
        merchantNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(context, SDK_MercNameActivity.class, "", bundle);
            }
        });
        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only checks for non-empty input; the 14–19 length range is enforced on click.
                if (cardNoInput.getText().length() > 0) {
                    nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
                    nextButton.setEnabled(false);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts characters of the field, e.g. 13 gives the too-short toast, 16 sends the
                // query and 20 gives the too-long toast.
                if (cardNoInput.getText().length() < 14) {
                    ToastUtil.showText(context, "卡号不能小于14位");
                } else if (cardNoInput.getText().length() > 19) {
                    ToastUtil.showText(context, "卡号不能大于19位");
                } else {
                    sendCardInfoQuery();
                }
            }
        });
        toLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen receives the same bundle, so it sees the same merchant and
                // amount data.
                ActivityLauncher.launch(context, SDK_MsgLoginActivity.class, "", bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 2 and 4 from any child screen close this one and pass the code and data up;
        // any other result leaves the user here.
        switch (resultCode) {
            case 2:
            case 4:
                this.setResult(resultCode, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not also finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loggedIn) {
                finish();
            } else {
                setResult(5);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listeners are reattached each time the dialog is shown; confirm dismisses first, then sends
     * the logout request.
     */
    public final void showLogoutDialog() {
        logoutDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                sendLogoutRequest();
            }
        });
        logoutDialog.show();
    }

    /**
     * Disabling the button here blocks a second query until onServerResponse or onServerError
     * enables it again.
     */
    public final void sendCardInfoQuery() {
        loadingDialog.show();
        // Params object belongs to cardInfoRequest; only cardNo is set here.
        QueryCardInfoRequest.Params builder = (QueryCardInfoRequest.Params) cardInfoRequest.params;
        nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
        nextButton.setEnabled(false);
        cardNo = cardNoInput.getText().toString();
        builder.cardNo = cardNo;
        sendRequest("QryCrdInfo", builder.build());
        loadingDialog.show();
    }

    public final void sendLogoutRequest() {
        // A fresh request per logout, with merchantId and mercUserNo taken from the launching
        // bundle.
        logoutRequest = new LogoutRequest();
        LogoutRequest.Params builder = (LogoutRequest.Params) logoutRequest.params;
        builder.merchantId = bundle.getString("merchantId");
        builder.mercUserNo = bundle.getString("mercUserNo");
        sendRequest("UserLogOutFromSdk", builder.build());
        loadingDialog.show();
    }

    /**
     * Dispatches on the type string that was passed to sendRequest.
     */
    @Override
    public void onServerResponse(String type, JSONObject jroot, String error_msg) {
        switch (type) {
            case "UserLogOutFromSdk":
                loadingDialog.dismiss();
                // Only the code MHC00000 takes the success path: result 6 and close; any other
                // code shows the server message and stays.
                if ("MHC00000".equals(ResponseState.last.getCode())) {
                    setResult(6);
                    finish();
                } else {
                    ToastUtil.showText(context, ResponseState.last.getMessage());
                }
                break;
            case "QryCrdInfo":
                loadingDialog.dismiss();
                if ("MHC00000".equals(ResponseState.last.getCode())) {
                    // Parsing fills response.cardInfo, which every read below depends on.
                    cardInfoRequest.response.parse(jroot);
                    // Support flag "0" shows the error dialog and keeps the user on this screen.
                    if (TextUtils.equals("0", ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getSupportFlag())) {// 暂不支持
                        errorDialog.show();
                    } else {
                        // Card details go into the shared bundle before the type check, so they
                        // are stored even when the type is rejected.
                        bundle.putString("crdNo", cardNo);
                        bundle.putString("bnkNo", ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getBankNo());
                        bundle.putString("bnkName", ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getBankName());
                        bundle.putString("crdTyp", ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getCardType());
                        bundle.putString("crdNoLast", ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getCardNoLast());
                        String type_card = ((QueryCardInfoRequest.Response) cardInfoRequest.response).cardInfo.getCardType();
                        // Only card types "0" and "1" continue to BindCardActivity; any other
                        // value shows a toast.
                        if (TextUtils.equals("0", type_card) || TextUtils.equals("1", type_card)) {
                            ActivityLauncher.launch(context, BindCardActivity.class, "", bundle);
                        } else {
                            ToastUtil.showText(context, "暂不支持该类型的银行卡");
                        }
                    }

                } else {
                    ToastUtil.showText(context, ResponseState.last.getMessage());
                }
                // Re-enabled after every query response, whatever the outcome.
                nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                nextButton.setEnabled(true);
                break;
            default:
                break;

        }
    }

    @Override
    public void onServerError(String type, RequestError error, String error_msg) {
        // Runs for any request type, including logout; it dismisses loading and re-enables the
        // next button but shows no message.
        loadingDialog.dismiss();
        nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
        nextButton.setEnabled(true);
    }
}
