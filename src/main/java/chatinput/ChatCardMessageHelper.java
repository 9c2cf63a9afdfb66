/*
 * Builds the view for a contact card chat message: a new card layout is inflated and added to the
 * message holder, then filled with the card's avatar and user name, and a long press is forwarded
 * to the message list's listener with the row position and message info.
 */
package chatinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.ChatCardMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.ImageUtils;

public class ChatCardMessageHelper {
    public static void bindCardMessage(Context context, ICustomMessageViewGroup messageHolder, ChatCardMessage entity, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info){
        // Inflated from the application context with no parent, so every bind creates a new card
        // view and the holder receives it through addMessageContentView.
        View rootView = LayoutInflater.from(AgentApplication.Companion.instance().getApplicationContext()).inflate(R.layout.view_chat_message_card, null, false);

        messageHolder.addMessageContentView(rootView);
        ImageView avatarView = rootView.findViewById(R.id.avatar);
        TextView usernameView = rootView.findViewById(R.id.username);

        ImageUtils.loadUrlDefault(entity.userAvatarUrl, avatarView);
        usernameView.setText(entity.username);

        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener may be null; the callback returns false, so the long press is reported as
        // not consumed.
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                return false;
            }
        });
    }
}
