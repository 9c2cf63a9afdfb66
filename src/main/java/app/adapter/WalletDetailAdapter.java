/*
 * Binds each wallet record to a wallet_item_layout row by copying its title, time, type and number
 * straight into four text views, with no formatting or empty checks.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendadex.agent.R;
import com.rendadex.agent.entity.WalletDetail;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WalletDetailAdapter extends BaseQuickAdapter<WalletDetail, BaseViewHolder> {

    public WalletDetailAdapter(@Nullable List<WalletDetail> data) {
        super(R.layout.wallet_item_layout, data);
    }

    /**
     * All four texts are overwritten on every bind, so a recycled row shows only the current
     * record.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, WalletDetail walletDetail) {
        helper.setText(R.id.tv_name, walletDetail.title);
        helper.setText(R.id.tv_time, walletDetail.time);
        helper.setText(R.id.tv_type, walletDetail.type);
        helper.setText(R.id.tv_number, walletDetail.number);
    }

}
