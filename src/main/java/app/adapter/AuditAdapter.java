package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.AuditInfo;

import app.util.DateUtils;
import app.util.ImageUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 审核列表适配器
 */
public class AuditAdapter extends BaseQuickAdapter<AuditInfo, BaseViewHolder> {

    public AuditAdapter(@Nullable List<AuditInfo> data) {
        super(R.layout.audit_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AuditInfo info) {
        ImageView imgHeader = helper.findView(R.id.img_header);
        // The header image shows the invoice URL and is loaded only when one is present; otherwise
        // the placeholder replaces what a recycled row showed.
        if (!TextUtils.isEmpty(info.invoiceUrl)){
            ImageUtils.loadUrlDefault(info.invoiceUrl, imgHeader);
        } else {
            ImageUtils.loadResource(R.drawable.placeholder_med_light_pic, imgHeader);
        }
        helper.setText(R.id.tv_name, info.entrustPeopleName);
        helper.setText(R.id.tv_mobile, info.PhoneDesensitization);
        // completeTime is formatted as month and day only when present; otherwise a recycled row's
        // date is cleared.
        if (!TextUtils.isEmpty(info.completeTime)) {
            helper.setText(R.id.tv_datetime, DateUtils.formatMonthDayOrEmpty(info.completeTime));
        } else {
            helper.setText(R.id.tv_datetime, "");
        }
        // The blue dot marks items still under review ("REVIEW"); every other state, and null,
        // hides it.
        if ("REVIEW".equals(info.auditState)) {
            helper.setVisible(R.id.blue_dot, true);
        } else {
            helper.setVisible(R.id.blue_dot, false);
        }
    }
}
