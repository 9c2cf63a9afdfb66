// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): view holder of one chat row;
// carries the MessageLayout's long-click listener to the code that binds the row.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder {
    protected MessageLayout.OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
    }

    public MessageLayout.OnItemLongClickListener getOnItemClickListener() { return onItemLongClickListener; }

    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener listener) { this.onItemLongClickListener = listener; }
}
