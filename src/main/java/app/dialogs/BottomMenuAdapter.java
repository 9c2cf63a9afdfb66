/*
 * Supplies the rows for a list of menu entries by turning each BottomMenuDataBean into one text
 * row, whose colour, size and text come from the bean. A null list counts as empty for counting
 * and lookup. Row views are recycled through a ViewHolder kept in the view's tag, so the label is
 * looked up once for each inflated view.
 */
package app.dialogs;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.entity.BottomMenuDataBean;

import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {
    private List<BottomMenuDataBean> items;
    private Context context;

    public BottomMenuAdapter(Context context, List<BottomMenuDataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (items != null && i >= 0) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.bottom_menu_item, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.bottom_menu_item);
            // The background is chosen only when a new row view is inflated: position 0 gets the
            // rounded-top drawable and every other position gets plain white.
            if (i == 0) {
                convertView.setBackgroundResource(R.drawable.top_round_bg);
            } else {
                convertView.setBackgroundResource(com.tencent.qcloud.tim.uikit.R.color.white);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BottomMenuDataBean bottomMenuDataBean = items.get(i);
        // A colour of 0 means the bean left it unset, so the dark blue default applies. Any other
        // value is passed to getColor as a colour resource id, not used as a raw colour.
        if (bottomMenuDataBean.color == 0) {
            holder.label.setTextColor(context.getResources().getColor( R.color.font_dark_blue));
        } else {
            holder.label.setTextColor(context.getResources().getColor(bottomMenuDataBean.color));
        }
        // A size of 0 falls back to 17dp, and any other value is read as dp; for example, size 14
        // gives 14dp text.
        if (bottomMenuDataBean.size == 0) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bottomMenuDataBean.size);
        }
        holder.label.setText(bottomMenuDataBean.msg);
        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
