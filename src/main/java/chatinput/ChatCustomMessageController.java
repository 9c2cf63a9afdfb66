/*
 * Plugs LOCATION and CARD custom messages into the chat UI kit as a controller listener.
 * createCommonInfoFromTimMessage turns a custom-element message into a CustomMessageInfo only when
 * its extension is one of those two strings and its data parses as the matching JSON type, tagging
 * it with its own message type number. createCommonViewHolder supplies a container holder, and
 * bindCommonViewHolder parses the data again and hands the result to MapMessageHelper or
 * ChatCardMessageHelper, which add the content view. The context given at construction is passed
 * to both helpers.
 */
package chatinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.ChatCardMessage;
import com.rendadex.agent.entity.ChatMapMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/**
 * 自定义消息控制类
 */
public class ChatCustomMessageController implements TUIChatControllerListener {
    /**
     * Passed unchanged to both helpers; MapMessageHelper starts the map screen with it on tap.
     */
    public Context context;
    public ChatCustomMessageController(Context context){
        this.context = context;
    }
    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // Without a parent no holder is created and null is returned.
        if(parent == null) return null;
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.view_chat_message_custom, parent, false);
        return new CardMessageHolder(view);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder holder, IBaseInfo info, int position) {
        // Only CustomMessageInfo objects, which createCommonInfoFromTimMessage produces, are
        // handled here; anything else gets false.
        if(holder instanceof  ICustomMessageViewGroup && info instanceof CustomMessageInfo){
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) holder;
            MessageInfo messageInfo = (MessageInfo) info;
            int messageType = messageInfo.getTimMessage().getElemType();
            if(messageType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                if(customHolder instanceof MessageBaseHolder && customElem.getExtension() != null){
                    // The extension bytes are decoded with the platform default charset and
                    // compared exactly, so a different case such as location matches neither
                    // branch.
                    String messageExt = new String(customElem.getExtension());
                    if(messageExt.equals("LOCATION")){
                        ChatMapMessage message = null;
                        // Malformed JSON is swallowed and leaves message null, so the holder gets
                        // no content view while the method still returns true.
                        try {
                            message = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                        }catch (Exception e){

                        }

                        if(message != null){
                            MapMessageHelper.bindMapMessage(context, customHolder, message, position, ((MessageBaseHolder) customHolder).getOnItemClickListener(), messageInfo);
                        }
                    }else if(messageExt.equals("CARD")){
                        ChatCardMessage message = null;
                        try {
                            message = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                        }catch (Exception e){

                        }
                        if(message != null){
                            // The value from getOnItemClickListener fills the helper's long-press
                            // listener parameter.
                            ChatCardMessageHelper.bindCardMessage(context, customHolder, message, position, ((MessageBaseHolder) customHolder).getOnItemClickListener(), messageInfo);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Returns null, adding no actions of its own.
        return null;
    }

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        int messageType = timMessage.getElemType();

        // Non-custom elements skip every branch and reach the final null.
        if(messageType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = timMessage.getCustomElem();
            // Element, data and extension must all be present; the data is parsed here only as a
            // check and the object is discarded, so it is parsed again at bind time.
            if(customElem != null && customElem.getData() != null && customElem.getExtension() != null) {
                String messageExt = new String(customElem.getExtension());
                if(messageExt.equals("LOCATION")) {
                    ChatMapMessage message = null;
                    try {
                        message = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                    }catch (Exception e) {
                    }
                    if (message != null) {
                        CustomMessageInfo info = new CustomMessageInfo();
                        // The type number differs from the card branch's 100004 so the two kinds
                        // can be told apart; setMessageInfoCommonAttributes then fills the info
                        // from the TIM message.
                        info.setMsgType(100003);
                        MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                        return info;
                    }
                }else if(messageExt.equals("CARD")){
                    ChatCardMessage message = null;
                    try {
                        message = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                    }catch (Exception e) {
                    }
                    if (message != null) {
                        CustomMessageInfo info = new CustomMessageInfo();
                        info.setMsgType(100004);
                        MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                        return info;
                    }
                }
            }
        }
        // Reached for non-custom elements, missing fields, unknown extensions, or data that fails
        // to parse.
        return null;
    }

    /**
     * A plain subclass so the custom holder can be built around the view inflated by this
     * controller.
     */
    public static class CardMessageHolder extends MessageCustomHolder{
        public CardMessageHolder(View itemView){
            super(itemView);
        }
    }

    /**
     * Carries no fields; its type is what bindCommonViewHolder checks to recognise messages
     * created here.
     */
    public static class CustomMessageInfo extends MessageInfo{

    }
}
