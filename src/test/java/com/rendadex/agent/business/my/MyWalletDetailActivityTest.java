/*
 * Checks that the wallet detail screen, built with a default intent and no backend answers, fills
 * its list with ten rows and sets its title.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet detail screen, started by its intent, lists its ten rows. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletDetailActivityTest {
    @Test
    public void listsItsTenRows() {
        MyWalletDetailActivity activity = Robolectric.buildActivity(MyWalletDetailActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rcv_my_wallet_detail_data);
        // Measuring with spec 0, unspecified in both directions, and then laying out lets the
        // RecyclerView create its rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Row index 2, the third row, shows 测试：3 and +103.
        assertEquals("测试：3", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+103", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("我的钱包", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
    }
}
