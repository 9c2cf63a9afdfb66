// Stand-in for XPopup (com.lxj.xpopup, not served here): XPopup.Builder collects the popup options
// and makes the confirm, list, image-viewer and loading popups (built in code) or configures a
// custom one. The popups are BasePopupViews: show() puts them over the Activity's content.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            info.maxHeight = maxHeight;
            return this;
        }

        public Builder enableDrag(boolean enable) {
            info.enableDrag = enable;
            return this;
        }

        public Builder hasShadowBg(boolean has) {
            info.hasShadowBg = has;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** Hands this builder's options to the popup and returns it, ready for show(). */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** Title, content, then "取消" and "确定"; "确定" calls the listener and then dismisses. */
        public BasePopupView asConfirm(final CharSequence title, final CharSequence content, final OnConfirmListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout box = box(title);
                    box.addView(text(content, 15));
                    LinearLayout buttons = new LinearLayout(context);
                    TextView cancel = text("取消", 16), confirm = text("确定", 16);
                    cancel.setOnClickListener(v -> dismiss());
                    confirm.setOnClickListener(v -> {
                        if (listener != null) listener.onConfirm();
                        dismiss();
                    });
                    for (TextView b : new TextView[]{cancel, confirm}) {
                        buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    }
                    box.addView(buttons);
                    return box;
                }
            });
        }

        /** Title over one row per item; tapping a row calls onSelect(position, text) then dismisses. */
        public BasePopupView asCenterList(final CharSequence title, final String[] data, final OnSelectListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout box = box(title);
                    LinearLayout rows = new LinearLayout(context);
                    rows.setOrientation(LinearLayout.VERTICAL);
                    for (int i = 0; data != null && i < data.length; i++) {
                        final int position = i;
                        TextView row = text(data[i], 15);
                        row.setOnClickListener(v -> {
                            if (listener != null) listener.onSelect(position, data[position]);
                            dismiss();
                        });
                        rows.addView(row);
                    }
                    ScrollView scroll = new ScrollView(context);
                    scroll.addView(rows);
                    box.addView(scroll);
                    return box;
                }
            });
        }

        /** The picture of url, loaded by the loader; a tap on it dismisses. */
        public BasePopupView asImageViewer(final ImageView srcView, final Object url, final XPopupImageLoader loader) {
            // Unlike XPopup, whose image viewer is a full-screen popup that opens from srcView,
            // this stub shows one centred image in a plain centre popup, and a tap on the image
            // closes it.
            return asCustom(new CenterPopupView(context) {
                @Override
                protected View createContent() {
                    ImageView image = new ImageView(context);
                    if (srcView != null) image.setImageDrawable(srcView.getDrawable());
                    image.setAdjustViewBounds(true);
                    if (loader != null) loader.loadImage(0, url, image);
                    image.setOnClickListener(v -> dismiss());
                    return image;
                }
            });
        }

        public LoadingPopupView asLoading(CharSequence title, int bindLayoutId) {
            LoadingPopupView popup = new LoadingPopupView(context, bindLayoutId);
            popup.popupInfo = info;
            return popup.setTitle(title);
        }

        private LinearLayout box(CharSequence title) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xFFFFFFFF);
            box.setMinimumWidth(XPopupUtils.dp2px(context, 270));
            if (title != null && title.length() > 0) {
                TextView t = text(title, 17);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                box.addView(t);
            }
            return box;
        }

        private TextView text(CharSequence s, int sp) {
            TextView t = new TextView(context);
            t.setText(s);
            t.setTextSize(sp);
            t.setGravity(Gravity.CENTER);
            int pad = XPopupUtils.dp2px(context, 12);
            t.setPadding(pad, pad, pad, pad);
            return t;
        }
    }
}
