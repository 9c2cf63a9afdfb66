/*
 * Runs a deal-notice carousel with two tips per page. getRealCount reports half the list, rounded
 * up, as the page count. onBindView turns each position into two list indices through getTipText,
 * and hides the right text when fewer than two tips exist.
 */
package app.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.R;
import com.rendadex.agent.entity.FirstTipsBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 成交提示 tips 轮播，每页显示两条
 */
public class TipsBannerAdapter extends BannerAdapter<FirstTipsBean, TipsBannerAdapter.TipsHolder> {

    /**
     * Tips per page; it multiplies the position in onBindView and is the threshold in
     * getRealCount.
     */
    public int pairCount = 2;      // 每两条数据联动，一起进入和离开可见区域

    public TipsBannerAdapter(Context context, List<FirstTipsBean> data) {
        super(data);
    }

    /**
     * Moves the index one step forward and wraps to 0 past the last item. With five tips, index 3
     * gives item 4, while index 4 gives item 0.
     */
    public final String getTipText(int position) {
        if (position < mDatas.size() - 1)
            ++position;
        else
            position = 0;
        FirstTipsBean bean = mDatas.get(position);
        return bean.agentName + "已成交获取佣金" + bean.finalCommision + "元！";
    }

    @Override
    public void onBindView(TipsHolder holder, FirstTipsBean data, int position, int size) {
        // For position p the left text is item 2p and the right is item 2p+1, wrapping to item 0.
        // At p=0, index -1 gives item 0 and index 0 gives item 1; at p=2 with five tips, the pair
        // is item 4 and item 0.
        holder.leftText.setText(getTipText(pairCount * position - 1));
        if (mDatas.size() < 2) {
            holder.rightText.setVisibility(View.GONE);
        } else {
            holder.rightText.setVisibility(View.VISIBLE);
        }
        holder.rightText.setText(getTipText(pairCount * position));
    }

    @Override
    public TipsHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TipsHolder(BannerUtils.getView(parent, R.layout.search_banner_item_layout));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getRealCount() {
        int totalCount = mDatas.size();
        // With two or more tips the page count is half the list, rounded up: five tips make two
        // full pages plus one, so 3. Below two, the library's own count is used.
        if (totalCount >= pairCount){
            int realCount = totalCount / 2;
            if (totalCount % 2 != 0)
                ++ realCount;
            return realCount;
        }
        return super.getRealCount();
    }

    /**
     * Holds the two text views of one page, looked up once when the holder is created.
     */
    public class TipsHolder extends RecyclerView.ViewHolder {
        public TextView leftText;
        public TextView rightText;

        public TipsHolder(@NonNull View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.tv_left_text);
            rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
        }
    }
}
