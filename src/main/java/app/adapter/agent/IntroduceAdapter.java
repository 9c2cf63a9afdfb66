/*
 * Lists agents to refer, each with a checkbox, and keeps choices in checkedMap keyed by bean id.
 * convert restores each row's checkbox from the map, so recycled rows never carry another agent's
 * tick. A tap on the row is forwarded to the checkbox, whose listener writes the new state back.
 * getCheckedIds then reads back the ids whose stored value is true.
 */
package app.adapter.agent;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.IntroduceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 引荐代理人使用adapter
 */
public class IntroduceAdapter extends BaseQuickAdapter<IntroduceBean, BaseViewHolder> {

    /**
     * Holds an entry only for ids the user has tapped; an id with no entry counts as unchecked,
     * and an untick leaves a false entry.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<>();

    public IntroduceAdapter(@Nullable List<IntroduceBean> data) {
        super(R.layout.introduce_recycler_item_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, IntroduceBean bean) {
        holder.setText(R.id.tv_name, bean.nickname);
        holder.setText(R.id.tv_mobile, bean.mobile);
        CheckBox checkBox = holder.findView(R.id.introduce_checkbox);
        if (checkedMap.containsKey(bean.id)) {
            Boolean checked = checkedMap.get(bean.id);
            checkBox.setChecked(checked);
        } else {
            checkBox.setChecked(false);
        }
        // performClick toggles the checkbox and then runs its click listener, so tapping the row
        // and tapping the box record the state the same way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled before its click listener runs, so isChecked is
                // the new state; setting it again changes nothing.
                boolean checked = checkBox.isChecked();
                checkBox.setChecked(checked);
                checkedMap.put(bean.id, checked);
            }
        });
    }

    /**
     * 获取选中代理人的id
     */
    public List<String> getCheckedIds() {
        List<String> list = new ArrayList<>();
        Set<String> keys = checkedMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Entries stored as false are skipped; ids come out in HashMap order, not list order.
            if (checkedMap.get(key))
                list.add(key);
        }
        return list;
    }

}
