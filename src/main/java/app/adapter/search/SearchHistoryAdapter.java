/*
 * Turns each search-history entry into a tag for a FlowLayout: getView inflates
 * search_recycler_item_layout and shows the entry's keywords.
 */
package app.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.entity.SearchHistoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends TagAdapter<SearchHistoryBean> {

    public Context context;

    public SearchHistoryAdapter(Context context, List<SearchHistoryBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchHistoryBean searchHistoryBean) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated against the parent for its layout params but not attached, since the flow
        // layout adds the returned view itself.
        View view = mInflater.inflate(R.layout.search_recycler_item_layout, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_key_word);
        tv.setText(searchHistoryBean.keywords);
        return view;
    }
}
