/*
 * Binds each agent order to an engage_item_layout row, showing the agent-name label only on the
 * first data row. It also fills the trading name, series and model, the formatted start time when
 * present, and the first image as the icon.
 */
package app.adapter.agent;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.AgentReleaseBean;

import app.util.DateUtils;
import app.util.ImageUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgentReleaseAdapter extends BaseQuickAdapter<AgentReleaseBean, BaseViewHolder> {

    public AgentReleaseAdapter(@Nullable List<AgentReleaseBean> data) {
        super(R.layout.engage_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AgentReleaseBean bean) {
        int layoutPosition = helper.getLayoutPosition();

        TextView normalTextView = helper.getView(R.id.agent_name);

        // getLayoutPosition counts header views, so the first data item sits at the header count;
        // with one header, layout position 1 shows the label and every later row hides it.
        if (layoutPosition == super.getHeaderLayoutCount()) {
            // Visibility is compared before it is set, so a row already in the wanted state gets
            // no further layout request.
            if (normalTextView.getVisibility() != View.VISIBLE) {
                normalTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (normalTextView.getVisibility() != View.GONE) {
                normalTextView.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.item_header_container, bean.tradingName);
        // Series and model are separated by two spaces.
        String carType = bean.series + "  " + bean.model;
        helper.setText(R.id.tv_item_cartype, carType);
        // 设置委托时间
        if (!TextUtils.isEmpty(bean.entrustStartTime)) {
            // Only a non-empty start time is formatted.
            String agentTime = DateUtils.formatSlashDateTime(bean.entrustStartTime);
            helper.setText(R.id.tv_item_agenttimes, agentTime);
        }

        // 设置图片
        ShapeableImageView imgIcon = helper.getView(R.id.iv_item_icon);
        List<String> picList = bean.image;
        // Only the first URL is used, and only when the list exists and holds at least one entry.
        if (picList != null && picList.size() > 0) {
            ImageUtils.loadUrlDefault(picList.get(0), imgIcon);
        }
    }
}
