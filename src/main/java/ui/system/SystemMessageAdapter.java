/*
 * Shows system messages in a list, one item_system_message row per entry, filling its content and
 * creation time texts from the item.
 */
package ui.system;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.SystemMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder>{
    public SystemMessageAdapter(@Nullable List<SystemMessage> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SystemMessage item) {
        helper.setText(R.id.content, item.content);
        helper.setText(R.id.createdTime, item.createdTime);
    }
}
