/*
 * Binds each merchant order to a merchant_item_layout row. It shows the agent's avatar and name
 * and the entrust state, green for ENTRUST. The quote, in ten-thousand yuan, and the commission,
 * in yuan, are each prefixed with the ¥ sign (U+00A5). Brand, series and model, location, start
 * time and store fill the info rows. Orders that carry a forward id are drawn at half opacity.
 */
package app.adapter.merchant;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.MerchantBean;
import com.rendadex.agent.view.ReleaseDetailsInfoItemView;

import app.util.DateUtils;
import app.util.ImageUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 商家订单适配器
 */
public class MerchantAdapter extends BaseQuickAdapter<MerchantBean, BaseViewHolder> {

    public MerchantAdapter(@Nullable List<MerchantBean> data) {
        super(R.layout.merchant_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MerchantBean bean) {
        // 设置代理人头像
        ImageView agentAvatar = helper.findView(R.id.img_header);
        // The avatar URL is passed to ImageUtils with no empty check.
        ImageUtils.loadUrlDefault(bean.agentAvatar, agentAvatar);
        // 设置代理人昵称
        TextView agentName = helper.findView(R.id.tv_name);
        agentName.setText(bean.agentName);
        // 设置状态
        TextView stateView = helper.findView(R.id.tv_audit_status);
        stateView.setText(bean.getEntrustState());
        // The constant is compared first, so a null state simply takes the default colour.
        if ("ENTRUST".equals(bean.entrustState)) {
            stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.engage_green));
        } else {
            stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.release_text_color));
        }
        // 设置报价
        helper.setText(R.id.tv_quoted_price, "\u00A5" + bean.quotedPrice + "万元");
        // 设置佣金
        helper.setText(R.id.tv_commission, "\u00A5" + bean.fixedCommission + "元");
        // 设置品牌
        ReleaseDetailsInfoItemView brandView = helper.findView(R.id.info_brand);
        brandView.setData(bean.brand);
        // 设置车型
        ReleaseDetailsInfoItemView carView = helper.findView(R.id.info_car);
        // 设置完整的车系车型信息
        String carInfo = bean.series + "  " + bean.model;
        // Series and model are joined by two spaces; a null part prints as "null" through string
        // concatenation.
        carView.setData(carInfo);
        // 设置地点
        ReleaseDetailsInfoItemView locationView = helper.findView(R.id.info_location);
        // Province and city come from the bean's accessors and are joined by one space.
        locationView.setData(bean.getProvince() + " " + bean.getCity());
        // 委托开始时间
        ReleaseDetailsInfoItemView startTimeView = helper.findView(R.id.info_time);
        // The start time is formatted only when present; otherwise a recycled row's time is cleared.
        if (!TextUtils.isEmpty(bean.entrustStartTime)) {
            // Only a non-empty start time is formatted; the else branch clears a recycled row's
            // old time.
            startTimeView.setData(DateUtils.formatSlashDateTime(bean.entrustStartTime));
        } else {
            startTimeView.setData("");
        }
        // 门店
        ReleaseDetailsInfoItemView storeView = helper.findView(R.id.info_store);
        storeView.setData(bean.storeName);
        // 已转发的订单半透明显示
        ConstraintLayout container = helper.findView(R.id.client_container);
        // A null or empty forwardId gives full opacity and any other value gives 0.5. Both
        // branches set alpha, so a reused row never stays dimmed.
        if (TextUtils.isEmpty(bean.forwardId)) {
            container.setAlpha(1.0f);
        } else {
            container.setAlpha(0.5f);
        }
    }
}
