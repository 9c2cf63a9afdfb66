/*
 * Hosts a chat screen built on the Tencent IM UI kit. onCreate sets the layout, registers with
 * EventBus, then runs initView, initData and initMoreInput in that order, because each one reads
 * the chatLayout field that initView fills. Taps in the bottom input panel arrive as EventBus
 * MessageEvents and open the image picker, the camera or the location flow. Both picker and camera
 * return through onActivityResult with request code 909, where the chosen file is wrapped and sent
 * as an image message. A shared map location also arrives as an event and is sent as a custom
 * message.
 */
package com.rendadex.agent.business.ixlelix.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.agent.base.BaseAppCompatActivity;
import com.rendadex.agent.entity.MessageEvent;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.rendadex.agent.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;

import chatinput.ChatInputFragment;
import chatinput.LocationPermissionHelper;
import app.dialogs.ConfirmDialog;
import app.util.ImageCacheEngine;
import app.util.ImageEngineFactory;
import app.util.LocationUtils;

import com.blankj.utilcode.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChatActivity extends BaseAppCompatActivity {

    public TitleBarLayout titleBarLayout;
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    /**
     * Set only in initMoreInput, because initData fills a local variable of the same name.
     * onActivityResult and onMessageEvent call hideSoftInput on this field, so they depend on
     * initMoreInput having run.
     */
    public InputLayout inputLayout;

    /**
     * Runs only after both location permissions are granted. If device location services are off,
     * a dialog is shown instead, and its confirm button opens this app's details page in system
     * settings.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void openFriendLocation() {

        if (LocationUtils.isLocationEnabled(mContext)) {
            Intent intent = new Intent(mContext, FriendLocationActivity.class);
            startActivity(intent);
        } else {
            new ConfirmDialog(mContext, "去开启定位服务", "需要您开启定位权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.launchAppDetailsSettings();
                }
            }).show();
        }
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationRationale(PermissionRequest request) {

        // Skips any rationale UI and goes straight on to the system permission prompt.
        request.proceed();
    }

    /**
     * Denial has no handling, so the chat screen stays as it is.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionDenied() {

    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionNeverAskAgain() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls only work once this layout is
        // inflated.
        setContentView(R.layout.message_activity_chat);
        // Paired with the unregister in onDestroy, so events stop arriving once the activity is
        // gone.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initMoreInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initView() {


        chatLayout = findViewById(R.id.chat_layout);

    }


    public final void initData() {
        // Callers must put a ChatInfo under the "chatInfo" extra. The member-select listener below
        // reads its id and chat name later.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");

        // 单聊组件的默认UI和交互初始化
        chatLayout.initDefault();

        // 传入单聊的参数初始化单聊界面
        chatLayout.setChatInfo(chatInfo);

        // 获取单聊面板的标题栏
        titleBarLayout = chatLayout.getTitleBar();
        // Restyles the kit's title bar with a white background and a black back icon, and hides
        // its right-hand button group.
        titleBarLayout.setBackgroundResource(R.color.white);
        titleBarLayout.setLeftIcon(R.mipmap.back_black);
        titleBarLayout.getRightGroup().setVisibility(View.GONE);

        // 单聊面板的默认UI和交互初始化
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setAvatar(R.mipmap.default_avatar);
        messageLayout.setAvatarRadius(36);
        messageLayout.setAvatarSize(new int[]{36, 36});
        // Colours in this block are ARGB ints with a full-opacity alpha byte.
        messageLayout.setBackground(new ColorDrawable(0xFFF5F7FA));
        messageLayout.setChatContextFontSize(14);
        messageLayout.setRightChatContentFontColor(0xFFFFFFFF);
        messageLayout.setLeftChatContentFontColor(0xFF181B29);
        messageLayout.setChatTimeFontSize(12);
        messageLayout.setChatTimeFontColor(0xFFBBB9D1);
        messageLayout.setRightBubble(ContextCompat.getDrawable(mContext, R.drawable.send_message_bg2));
        messageLayout.setLeftBubble(ContextCompat.getDrawable(mContext, R.drawable.recive_text_bg));

        // Local variable that shadows the inputLayout field; the field is assigned later in
        // initMoreInput.
        InputLayout inputLayout = chatLayout.getInputLayout();
        inputLayout.setStartActivityListener(new InputLayout.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(mContext, StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(chatInfo.getId());
                groupInfo.setChatName(chatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                // Request code 1 matches the first check in onActivityResult, which expects result
                // code 3 back from the member picker.
                ChatActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择@成员后回填输入框
        if (requestCode == 1) {
            // Result code 3 carries the chosen member's user id and name card, which
            // updateInputText inserts into the input box as a mention.
            if (resultCode == 3) {
                String userid = data.getStringExtra("user_id_select");
                String namecard = data.getStringExtra("user_namecard_select");
                chatLayout.getInputLayout().updateInputText(namecard, userid);
            }
        }


        // Only the first selected item is read, which matches maxSelectNum(1) in the picker setup.
        // On API 29 and above the Android Q path is used. Below that, the compressed file is
        // preferred, falling back to the original path when compression left it empty. For
        // example, on API 28 with an empty compress path, getPath is used.
        if (resultCode == RESULT_OK) {//获取图片路径，显示图片
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String filePath = null;
                if (Build.VERSION.SDK_INT >= 29) {
                    filePath = selectList.get(0).getAndroidQToPath();
                } else {
                    if (TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                        filePath = selectList.get(0).getPath();
                    } else {
                        filePath = selectList.get(0).getCompressPath();
                    }
                }
                // The file Uri gives the kit a local preview of the image, while the V2TIM message
                // created from the same path is what gets sent.
                Uri imagePath = Uri.fromFile(new File(filePath));
                // 创建一条消息
                MessageInfo info = new MessageInfo();
                V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(filePath);
                info.setDataUri(imagePath);
                // getImageSize returns width at index 0 and height at index 1, copied into the
                // message for bubble sizing.
                int[] imageInfo = ImageUtil.getImageSize(filePath);
                info.setDataPath(filePath);
                info.setImgWidth(imageInfo[0]);
                info.setImgHeight(imageInfo[1]);
                info.setSelf(true);
                info.setTimMessage(message);
                info.setExtra(TUIKit.getAppContext().getString(R.string.pic));
                // Message time is in seconds, so 5,250 ms becomes 5 after integer division.
                info.setMsgTime(System.currentTimeMillis() / 1000);
                info.setFromUser(V2TIMManager.getInstance().getLoginUser());
                info.setMsgType(32);
                chatLayout.sendMessage(info, false);
                inputLayout.hideSoftInput();
                // Stops here once the image is sent, so the picked image is handled only once.
                return;
            }
        }

    }

    public final void initMoreInput() {
        inputLayout = chatLayout.getInputLayout();
        // Runs after initData, so it replaces the kit's default "more" panel, and it assigns the
        // inputLayout field that later callbacks use.
        inputLayout.replaceMoreInput(new ChatInputFragment());//添加bottomInputmenu
    }

    /**
     * Delivered on the main thread, so the handler can start activities and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Position 0 opens the gallery, 1 the camera, 2 the location permission flow, and 3 does
        // nothing.
        if ("com.chat_bottom_input".equals(event.getMessage())) {
            //根据下标获取相对的功能
            if (event.getPosition() == 0) {
                // Huawei devices on API 29 get a picker variant with a cache-resource callback and
                // Android Q transform turned off. Every other device gets the default settings.
                // Both variants allow one image and return with code 909.
                if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER) && (android.os.Build.VERSION.SDK_INT == 29)) {
                    PictureSelector.create(ChatActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .imageEngine(ImageEngineFactory.create())
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(ImageCacheEngine.getInstance())
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .isCompress(true)// 是否压缩
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .isPreviewImage(true)
                            .theme(R.style.picture_animation)
                            .maxSelectNum(1)
                            .imageSpanCount(3)// 每行显示个数 int
                            .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                            .forResult(909);
                } else {
                    PictureSelector.create(ChatActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .imageEngine(ImageEngineFactory.create())
                            .isPageStrategy(true, true)
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .isCompress(true)// 是否压缩
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .isPreviewImage(true)
                            .theme(R.style.picture_animation)
                            .maxSelectNum(1)
                            .imageSpanCount(3)// 每行显示个数 int
                            .forResult(909);
                }

            } else if (event.getPosition() == 1) {
                // Camera capture reuses request code 909, so its photo goes through the same send
                // path as a gallery pick.
                PictureSelector.create(ChatActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_animation)// 主题样式
                        .isCompress(true)// 是否压缩
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(909);
            } else if (event.getPosition() == 2) {
                LocationPermissionHelper.requestLocationPermission(this);
            } else if (event.getPosition() == 3) {

            }

        }
        //地图
        if ("com.send_map".equals(event.getMessage())) {
            //创建图文消息
            MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(event.getChatMap()), null, "LOCATION".getBytes());
            // The custom message carries the event's chat map serialized to JSON by Gson.
            chatLayout.sendMessage(info, false);
            inputLayout.hideSoftInput();
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to LocationPermissionHelper rather than straight to the generated dispatcher,
        // which is why the lint check for a missing dispatcher call is suppressed.
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
