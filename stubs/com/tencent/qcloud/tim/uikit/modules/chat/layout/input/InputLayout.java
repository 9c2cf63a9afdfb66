// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the chat's input bar: an
// EditText, a "more" button and a send button over a "more" panel (a FrameLayout with a generated id)
// that shows the fragment given to replaceMoreInput. Send with text builds a text MessageInfo and
// hands it to the MessageHandler (ChatLayout.sendMessage). Typing "@" in a group chat calls
// OnStartActivityListener.onStartGroupMemberSelectActivity.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers only a text field with "more" and send buttons; TUIKit's input bar also has voice and
 * emoji controls, which this stub leaves out.
 */
public class InputLayout extends LinearLayout {

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText input;
    private final Button moreButton;
    private final Button sendButton;
    private final FrameLayout morePanel;
    private final List<String> atUserIds = new ArrayList<>();
    private BaseInputFragment moreFragment;
    private boolean moreFragmentShown;
    private OnStartActivityListener startActivityListener;
    private MessageHandler messageHandler;
    private ChatInfo chatInfo;

    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreButton = new Button(context);
        moreButton.setText("+");
        bar.addView(moreButton);
        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        morePanel = new FrameLayout(context);
        morePanel.setId(View.generateViewId());
        morePanel.setVisibility(GONE);
        addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { send(); }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { toggleMore(); }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && startActivityListener != null
                        && chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override public void afterTextChanged(Editable s) { }
        });
    }

    private void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) return;
        if (messageHandler != null) messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        input.setText("");
        atUserIds.clear();
    }

    private void toggleMore() {
        if (morePanel.getVisibility() == VISIBLE) {
            morePanel.setVisibility(GONE);
            return;
        }
        hideKeyboard();
        FragmentActivity activity = activity();
        if (moreFragment != null && !moreFragmentShown && activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(morePanel.getId(), moreFragment).commitNowAllowingStateLoss();
            moreFragmentShown = true;
        }
        morePanel.setVisibility(VISIBLE);
    }

    private FragmentActivity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof FragmentActivity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof FragmentActivity ? (FragmentActivity) c : null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }

    public void setMessageHandler(MessageHandler handler) { this.messageHandler = handler; }

    public void setChatInfo(ChatInfo chatInfo) { this.chatInfo = chatInfo; }

    public void setStartActivityListener(OnStartActivityListener listener) { this.startActivityListener = listener; }

    /** Appends the picked member's name (as "name ") to the text and remembers the id for the @-mention. */
    public void updateInputText(String names, String ids) {
        if (names == null || names.isEmpty()) return;
        input.append(names + " ");
        input.setSelection(input.getText().length());
        if (ids != null && !ids.isEmpty()) atUserIds.add(ids);
    }

    /** The fragment shown in the "more" panel from the next time the "more" button opens it. */
    public void replaceMoreInput(BaseInputFragment fragment) {
        this.moreFragment = fragment;
        this.moreFragmentShown = false;
    }

    /** Hides the keyboard and the "more" panel. */
    public void hideSoftInput() {
        hideKeyboard();
        morePanel.setVisibility(GONE);
    }

    public EditText getInputText() { return input; }

    public Button getMoreButton() { return moreButton; }

    public Button getSendButton() { return sendButton; }

    public FrameLayout getMorePanel() { return morePanel; }

    public List<String> getAtUserIds() { return new ArrayList<>(atUserIds); }
}
