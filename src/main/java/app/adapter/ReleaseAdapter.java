/*
 * Binds each entrust order to a release_item_layout row. convert first hides the status label,
 * then fills the quote and commission texts by trading type and fills the info rows. It then shows
 * the paid-deposit row only for paid car-seeking orders, and last styles the action button by
 * payment state. Every view is set on both branches of each check, so a recycled row keeps nothing
 * from its previous order.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.ReleaseBean;
import com.rendadex.agent.view.ReleaseDetailsInfoItemView;

import app.util.DateUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 委托订单Adapter
 */
public class ReleaseAdapter extends BaseQuickAdapter<ReleaseBean, BaseViewHolder> {

    public ReleaseAdapter(@Nullable List<ReleaseBean> data) {
        super(R.layout.release_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ReleaseBean bean) {
        TextView tvButton = helper.findView(R.id.tv_button);
        TextView tvStatus = helper.findView(R.id.tv_status);
        // Hidden up front so a recycled row drops an old "待支付" label; only the NOTPAY branch below
        // shows it again.
        tvStatus.setVisibility(View.GONE);
        // 设置委托类型
        if ("帮我找客源".equals(bean.tradingType)) {
            // 订单类型
            helper.setText(R.id.tv_bottom_desc, "客源");
            // 报价类型
            helper.setText(R.id.tv_quoted, "需求数量");
            // 报价值
            helper.setText(R.id.tv_quoted_price, bean.needTotal + "个");
            // 佣金字段
            helper.setText(R.id.tv_commission, bean.fixedCommission + "元/个");
        } else {
            // Any trading type other than "帮我找客源" is treated as a vehicle order: the price is in
            // ten-thousand yuan and the commission in yuan.
            helper.setText(R.id.tv_bottom_desc, "车源");
            helper.setText(R.id.tv_quoted, "报价");
            helper.setText(R.id.tv_quoted_price, bean.quotedPrice + "万元");
            helper.setText(R.id.tv_commission, bean.fixedCommission + "元");
        }
        // 设置委托类型
        ReleaseDetailsInfoItemView entrustTypeView = helper.findView(R.id.info_entrust_type);
        entrustTypeView.setData(bean.tradingName);
        // 设置发布类型
        ReleaseDetailsInfoItemView bargainTypeView = helper.findView(R.id.info_bargain_type);
        bargainTypeView.setData(bean.releaseType);
        // 设置品牌
        ReleaseDetailsInfoItemView brandView = helper.findView(R.id.info_brand);
        // 设置完整的车系车型信息
        String carInfo = bean.brand + " " + bean.series + "  " + bean.model;
        // Brand, series and model are joined with one, then two, spaces; string concatenation
        // prints a null part as "null".
        brandView.setData(carInfo);
        // 设置描述
        ReleaseDetailsInfoItemView descView = helper.findView(R.id.info_desc);
        descView.setData(bean.describes);
        // 设置地点
        ReleaseDetailsInfoItemView locationView = helper.findView(R.id.info_location);
        // Province and city come from the bean's accessors and are joined by a single space.
        locationView.setData(bean.getProvince() + " " + bean.getCity());
        // 委托截至时间
        ReleaseDetailsInfoItemView endTimeView = helper.findView(R.id.info_time2);
        if (!TextUtils.isEmpty(bean.entrustEndTime)) {
            // entrustEndTime holds epoch milliseconds as text; it is parsed with Long.valueOf, so
            // a non-numeric value throws NumberFormatException.
            endTimeView.setData(DateUtils.formatSlashDate(Long.valueOf(bean.entrustEndTime)));
        } else {
            endTimeView.setData("");
        }
        // 委托金已交
        ReleaseDetailsInfoItemView commissionPaidView = helper.findView(R.id.info_commission_paid);
        String payState = bean.payState;
        // Both conditions must hold: the payment is SUCCESS and the type is exactly "帮我找车源". An
        // unknown trading type still gets vehicle texts above but never this row.
        if ("SUCCESS".equals(payState) && "帮我找车源".equals(bean.tradingType)) {
            commissionPaidView.setVisibility(View.VISIBLE);
            commissionPaidView.setData(bean.entrustNumber);
        } else {
            commissionPaidView.setVisibility(View.GONE);
        }
        // NOTPAY gives "立即支付" in white on bg_pay. Every other state, null included, gives "查看详情"
        // in blue on bg_detail. Each branch sets text, colour and background together, so a reused
        // button never mixes the two styles.
        if ("NOTPAY".equals(payState)) {
            tvStatus.setText("待支付");
            tvStatus.setVisibility(View.VISIBLE);
            tvButton.setText("立即支付");
            tvButton.setTextColor(0xffffffff);
            tvButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_pay));
        } else {
            tvButton.setText("查看详情");
            tvButton.setTextColor(Color.parseColor("#009dff"));
            tvButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_detail));
        }
    }
}
