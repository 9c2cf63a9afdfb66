/*
 * Builds the view for a shared-location chat message: a new map card layout is inflated and added
 * to the message holder, then filled with the place name, address and thumbnail image. A tap opens
 * MapActivity with the coordinates, name and address as extras, and a long press is forwarded to
 * the message list's listener with the row position and message info.
 */
package chatinput;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.business.map.MapActivity;
import com.rendadex.agent.entity.ChatMapMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.ImageUtils;

public class MapMessageHelper {
    public static void bindMapMessage(Context context, ICustomMessageViewGroup messageHolder, ChatMapMessage entity, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info){
        // Inflated from the application context without a parent, so every bind adds a new card
        // view to the holder.
        View rootView = LayoutInflater.from(AgentApplication.Companion.instance().getApplicationContext()).inflate(R.layout.view_chat_message_map, null, false);

        messageHolder.addMessageContentView(rootView);
        TextView nameView = rootView.findViewById(R.id.name);
        TextView addressView = rootView.findViewById(R.id.address);
        ImageView thumbView = rootView.findViewById(R.id.image);

        nameView.setText(entity.name);
        addressView.setText(entity.address);
        ImageUtils.loadUrlDefault(entity.path, thumbView);

        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to the helper, captured by the listener, rather than the
                // application context used for inflation.
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("lat", entity.lat);
                intent.putExtra("lng", entity.lng);
                // The extra key adr carries the place name and info carries the address.
                intent.putExtra("adr", entity.name);
                intent.putExtra("info", entity.address);
                context.startActivity(intent);
            }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener may be null, in which case the long press still counts as consumed.
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // The long press is consumed, so the tap handler does not also run on release.
                return true;
            }
        });
    }
}
