/*
 * Collects a six-character code for an order and sends it, together with the order id and token,
 * as JSON in a POST request. Every text change is checked, and once the input is exactly six
 * characters the request is sent while a loading popup shows. A true data flag in the response
 * hides the error text, closes the dialog and posts a pay-success MessageEvent on the default
 * EventBus. A false flag or a request error shows the error text instead. The back key and outside
 * touches are disabled, so only the close area or a successful submit closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.BodyRequest;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.MessageEvent;
import com.rendadex.agent.net.BaseResponse;
import com.rendadex.agent.net.ErrorBackUtil;
import com.rendadex.agent.net.JsonCallback;
import com.rendadex.agent.net.OkGoUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private LinearLayout closeArea;
    private LoadingPopupView loadingPopup;
    private EditText codeInput;
    private TextView errorText;

    private String orderId;
    private String token;
    private Context context;

    /**
     * Set each time resetWindowPosition runs.
     */
    private Window window = null;

    public PayCodeDialog(Context context, String orderId, String token) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.context = context;
        this.orderId = orderId;
        this.token = token;
    }

    /**
     * Clears any x and y offset, so the window sits exactly where its gravity places it.
     */
    public void resetWindowPosition() {
        window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; //x小于0左移，大于0右移
        wl.y = 0; //y小于0上移，大于0下移
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_code_close_area:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_code);
        // The loading popup must exist before any input can trigger a submit, because
        // commitPayCode shows it without checking.
        createLoadingPopup();
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        closeArea.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
    }

    private void findViews() {
        closeArea = findViewById(R.id.pay_code_close_area);
        codeInput = findViewById(R.id.pay_code_input);
        errorText = findViewById(R.id.pay_code_error_text);
    }

    /**
     * The popup has no title and uses a custom loading layout. It is built once and reused for
     * every submit.
     */
    private void createLoadingPopup() {
        loadingPopup = new XPopup.Builder(context)
                .asLoading(null, R.layout.loading);
    }

    @Override
    public void show() {
        resetWindowPosition();
        // These settings are applied before super.show(); the back key and outside touches are
        // both disabled.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = codeInput.getText().toString();
        // Fires on every change that leaves exactly six characters. For example, typing the sixth
        // digit submits, and deleting one digit and retyping it submits again.
        if (!TextUtils.isEmpty(text) && text.length() == 6) {
            commitPayCode(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void commitPayCode(String code) {
        // A JSONException from put is only printed, and the request is still sent.
        JSONObject request = new JSONObject();
        try {
            request.put("orderId", orderId);
            request.put("token", token);
            request.put("validCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingPopup.show();
        BodyRequest postRequest = OkGoUtil.post("https://app.example/api/order/v1/order/authPayCommit");
        postRequest.upJson(request);
        ((PostRequest) postRequest).execute(new JsonCallback<BaseResponse<Boolean>>() {
            @Override
            public void onError(Response<BaseResponse<Boolean>> response) {
                // On a failed request, the loader is hidden, the inline error is shown, and the
                // response is passed to the shared error handler.
                loadingPopup.dismiss();
                errorText.setVisibility(View.VISIBLE);
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Boolean>> response) {
                loadingPopup.dismiss();
                // Only a true data flag counts as success. On false the dialog stays open so the
                // user can retype the code.
                if (response.body().data) {
                    errorText.setVisibility(View.GONE);
                    dismiss();
                    // Other screens learn of the payment through this event string rather than
                    // through a direct callback.
                    EventBus.getDefault().post(new MessageEvent("com.rendadex.agent.pay_success"));
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
