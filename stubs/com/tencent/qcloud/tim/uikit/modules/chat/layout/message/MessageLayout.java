// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the chat's message list, a
// ScrollView over a vertical LinearLayout with one row per message (time + content). Text messages
// are TextViews, image messages ImageViews, custom ones are drawn by the registered
// TUIChatControllerListeners (createCommonInfoFromTimMessage -> createCommonViewHolder ->
// bindCommonViewHolder). The styling setters store their values and style rows added after them.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends ScrollView and builds one fixed row View per message, which is never recycled, whereas
 * TUIKit's MessageLayout is a RecyclerView fed by an adapter.
 */
public class MessageLayout extends ScrollView {

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }

    private final LinearLayout list;
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;
    private int avatar, avatarRadius, chatContextFontSize, chatTimeFontSize;
    private int[] avatarSize;
    private Integer rightFontColor, leftFontColor, chatTimeFontColor;
    private Drawable rightBubble, leftBubble;

    public MessageLayout(Context context) {
        super(context);
        setFillViewport(true);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds the message's row at the end of the list and returns its position. */
    public int addMessage(MessageInfo info) {
        int position = messages.size();
        messages.add(info);
        list.addView(buildRow(info, position), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        post(new Runnable() {
            @Override public void run() { fullScroll(FOCUS_DOWN); }
        });
        return position;
    }

    public int getMessageCount() { return messages.size(); }

    public List<MessageInfo> getMessages() { return new ArrayList<>(messages); }

    public MessageInfo getMessageInfo(int position) { return messages.get(position); }

    /** The row of the message at position: a vertical LinearLayout holding the time and the content view. */
    public LinearLayout getMessageView(int position) { return (LinearLayout) list.getChildAt(position); }

    /** The content view of the row: TextView, ImageView, or the custom holder's itemView (its tag is the holder). */
    public View getMessageContentView(int position) { return getMessageView(position).getChildAt(1); }

    private View buildRow(final MessageInfo info, final int position) {
        Context ctx = getContext();
        V2TIMMessage m = info.getTimMessage();
        int elemType = m != null ? m.getElemType() : (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE
                ? V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE : V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        View content = null;
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            content = customView(m, info, position);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            content = imageView(info);
        }
        if (content == null) content = textView(info, textOf(info, m));
        content.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) onItemLongClickListener.onMessageLongClick(v, position, info);
                return true;
            }
        });
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        int pad = dp(8);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView time = new TextView(ctx);
        time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(info.getMsgTime() * 1000)));
        if (chatTimeFontSize > 0) time.setTextSize(chatTimeFontSize);
        if (chatTimeFontColor != null) time.setTextColor(chatTimeFontColor);
        row.addView(time);
        row.addView(content);
        return row;
    }

    /** The first listener that makes an info for the message draws it; null if none does. */
    private View customView(V2TIMMessage m, MessageInfo info, int position) {
        for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
            IBaseInfo baseInfo = l.createCommonInfoFromTimMessage(m);
            if (baseInfo == null) continue;
            int viewType = baseInfo instanceof MessageInfo ? ((MessageInfo) baseInfo).getMsgType() : info.getMsgType();
            IBaseViewHolder holder = l.createCommonViewHolder(list, viewType);
            if (holder instanceof MessageBaseHolder) ((MessageBaseHolder) holder).setOnItemClickListener(onItemLongClickListener);
            if (holder instanceof RecyclerView.ViewHolder && l.bindCommonViewHolder(holder, baseInfo, position)) {
                View v = ((RecyclerView.ViewHolder) holder).itemView;
                v.setTag(holder);
                return v;
            }
        }
        return null;
    }

    private String textOf(MessageInfo info, V2TIMMessage m) {
        if (m != null && m.getTextElem() != null) return m.getTextElem().getText();
        V2TIMCustomElem c = m != null ? m.getCustomElem() : null;
        if (c != null) return c.getDescription() != null ? c.getDescription() : "[自定义消息]";
        return info.getExtra() == null ? "" : String.valueOf(info.getExtra());
    }

    private TextView textView(MessageInfo info, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        int pad = dp(10);
        tv.setPadding(pad, pad, pad, pad);
        if (chatContextFontSize > 0) tv.setTextSize(chatContextFontSize);
        Integer color = info.isSelf() ? rightFontColor : leftFontColor;
        if (color != null) tv.setTextColor(color);
        Drawable bubble = info.isSelf() ? rightBubble : leftBubble;
        if (bubble != null) {
            Drawable.ConstantState state = bubble.getConstantState();
            tv.setBackground(state != null ? state.newDrawable().mutate() : bubble);
        }
        return tv;
    }

    private ImageView imageView(MessageInfo info) {
        ImageView iv = new ImageView(getContext());
        iv.setAdjustViewBounds(true);
        iv.setMaxWidth(dp(200));
        iv.setMaxHeight(dp(200));
        String path = info.getDataPath();
        if (path == null && info.getTimMessage() != null && info.getTimMessage().getImageElem() != null) {
            path = info.getTimMessage().getImageElem().getPath();
        }
        Bitmap bitmap = null;
        if (path != null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = Math.max(1, Math.max(info.getImgWidth(), info.getImgHeight()) / 1024);
            bitmap = BitmapFactory.decodeFile(path, o);
        }
        if (bitmap != null) iv.setImageBitmap(bitmap);
        else if (info.getDataUri() != null) iv.setImageURI(info.getDataUri());
        return iv;
    }

    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    public OnItemLongClickListener getOnItemClickListener() { return onItemLongClickListener; }

    public void setOnItemClickListener(OnItemLongClickListener l) { this.onItemLongClickListener = l; }

    public int getAvatar() { return avatar; }

    /**
     * Only stored here, as are the avatar radius and size: rows in this stub show no avatar, while
     * TUIKit draws one beside each message.
     */
    public void setAvatar(int resId) { this.avatar = resId; }

    public int getAvatarRadius() { return avatarRadius; }

    public void setAvatarRadius(int radius) { this.avatarRadius = radius; }

    public int[] getAvatarSize() { return avatarSize; }

    public void setAvatarSize(int[] size) { this.avatarSize = size; }

    public int getChatContextFontSize() { return chatContextFontSize; }

    public void setChatContextFontSize(int size) { this.chatContextFontSize = size; }

    public int getRightChatContentFontColor() { return rightFontColor == null ? 0 : rightFontColor; }

    public void setRightChatContentFontColor(int color) { this.rightFontColor = color; }

    public int getLeftChatContentFontColor() { return leftFontColor == null ? 0 : leftFontColor; }

    public void setLeftChatContentFontColor(int color) { this.leftFontColor = color; }

    public int getChatTimeFontSize() { return chatTimeFontSize; }

    public void setChatTimeFontSize(int size) { this.chatTimeFontSize = size; }

    public int getChatTimeFontColor() { return chatTimeFontColor == null ? 0 : chatTimeFontColor; }

    public void setChatTimeFontColor(int color) { this.chatTimeFontColor = color; }

    public Drawable getRightBubble() { return rightBubble; }

    public void setRightBubble(Drawable d) { this.rightBubble = d; }

    public Drawable getLeftBubble() { return leftBubble; }

    public void setLeftBubble(Drawable d) { this.leftBubble = d; }
}
