/*
 * Binds each client to a client_item_layout row. It shows the head image or a placeholder, the
 * name, the masked phone, the entrust state and the trading name. The state is coloured green for
 * ENTRUST and in the default release colour otherwise.
 */
package app.adapter.client;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.ClientBean;

import app.util.ImageUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 客户列表适配器
 */
public class ClientAdapter extends BaseQuickAdapter<ClientBean, BaseViewHolder> {

    public ClientAdapter(@Nullable List<ClientBean> data) {
        super(R.layout.client_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ClientBean bean) {
        // 图标
        ImageView ivIcon = helper.findView(R.id.iv_icon);
        // The icon is loaded only when a head URL is present; otherwise the placeholder replaces
        // what a recycled row showed.
        if (!TextUtils.isEmpty(bean.head)) {
            ImageUtils.loadUrlDefault(bean.head, ivIcon);
        } else {
            ImageUtils.loadResource(R.drawable.placeholder_med_light_pic, ivIcon);
        }

        // 用户名
        TextView tvUsername = helper.findView(R.id.tv_username);
        tvUsername.setText(bean.uidName);
        // 手机号
        TextView tvPhone = helper.findView(R.id.tv_phone);
        tvPhone.setText(bean.desensitizationPhone);
        // 委托状态
        TextView tvState = helper.findView(R.id.tv_state);
        // The shown text comes from getEntrustState(), while the colour below is chosen from the
        // raw entrustState field.
        tvState.setText(bean.getEntrustState());
        // equals is called on the field itself, so entrustState must be non-null here or a
        // NullPointerException is thrown.
        if (bean.entrustState.equals("ENTRUST")) {
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.engage_green));
        } else {
            // Both branches set a colour, so a recycled row never keeps green from an earlier
            // ENTRUST client.
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.release_text_color));
        }
        // 交易名称
        TextView tvDuration = helper.findView(R.id.tv_duration);
        // The view named tv_duration shows the trading name.
        tvDuration.setText(bean.tradingName);
    }
}
