/*
 * Robolectric tests that drive MainActivity with canned JSON replies registered on backend. They
 * check tab switching, recreation, the agreement reminder, the IM login, each tab's lists and
 * rows, balance masking, and how fragments behave when detached before replies arrive. Every
 * interaction helper ends with show. shown finds the single visible tab fragment in contentLayout.
 * list forces a RecyclerView through measure and layout so that its rows exist as children.
 * Preferences live in the application's UserPrefs, so a value stored during one start of the
 * activity is read by the next start within the same test.
 */
package com.rendadex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.MessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import agent.client.ClientListFragment;
import app.adapter.search.EntrustTabFragment;
import app.dialogs.ReminderChoiceDialog;
import app.merchant.permission.MerchantEntrustFragment;
import app.mine.MineFragment;
import app.util.UserPrefs;

/** The launcher, its tabs and what each tab lists; the IM login; the agreement reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {
    /** A picture the app's image loader can show without a network. */
    public static final String PICTURE = "android.resource://com.rendadex.agent/drawable/ic_logo_circle_friend";
    /**
     * The application's own UserPrefs. Flags the activity writes are read back here, and they
     * carry over to later starts within a test.
     */
    private final UserPrefs sp = AgentApplication.Companion.instance().getMSp();

    @Before
    public void setUp() throws Exception {
        // buyerCount 3 and sellerCount 0 feed the listing tab titles.
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/seller/count", "{\"buyerCount\":\"3\",\"sellerCount\":\"0\"}");
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/complete/agentList", "[]");
        backend.answerJson("GET", "/api/agent/v1/agent/buyerEntrust/buyerList", "{\"pages\":1,\"records\":[]}");
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/missionList",
                "{\"pages\":1,\"records\":[{\"productId\":\"s1\",\"tradingName\":\"卖奥迪A6\",\"fixedCommission\":\"500\"}]}");
        // Only c2 has a head picture; the recycled-row check later rebinds its row to c1, which
        // has none.
        backend.answerJson("GET", "/api/agent/v1/agent/buyerEntrust/customerBuyerList",
                "{\"pages\":1,\"records\":[{\"productId\":\"c1\",\"uidName\":\"张三\",\"entrustState\":\"ENTRUST\",\"tradingName\":\"30天\"},"
                + "{\"productId\":\"c2\",\"uidName\":\"赵六\",\"entrustState\":\"ENTRUST\",\"head\":\"" + PICTURE + "\"}]}");
        // Only m2 has a start time; the recycled-row check later rebinds its row to m1, which has
        // none.
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/merchants/entrustList",
                "{\"pages\":1,\"records\":[{\"productId\":\"m1\",\"agentName\":\"李四\",\"fixedCommission\":\"800\"},"
                + "{\"productId\":\"m2\",\"agentName\":\"钱七\",\"entrustStartTime\":\"1700000000000\"}]}");
        backend.answerJson("GET", "/api/account/v1/app/balance", "{\"balance\":\"1234.50\",\"bindNumber\":\"2\"}");
        backend.answerJson("GET", "/api/customer/v1/userAgent", "{\"nickname\":\"王五\"}");
        backend.answerJson("GET", "/api/agent/v1/agent/my/score/details", "{}");
    }

    /**
     * Every interaction ends here with Ui.settle, given a one-second duration, before any
     * assertion runs.
     */
    private static void show() {
        Ui.settle(Duration.ofSeconds(1));
    }

    /**
     * setup() takes the activity through create, start and resume before show runs.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show();
        return main;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        show();
    }

    /**
     * Returns the one tab fragment in contentLayout that is not hidden, or null if there is none.
     * A second visible fragment fails the assertion.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentLayout && !f.isHidden()) {
                assertNull("one tab fragment at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Measures with 0, an unspecified spec, then lays out at 1080 by 1920 so the RecyclerView
     * creates child rows that getChildAt can reach.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Tab one opens on EntrustTabFragment. Tabs two, four and five swap in MineFragment,
     * ClientListFragment and MerchantEntrustFragment, moving the checked indicator with them. Tab
     * three instead starts IxleLixActivity and leaves the current fragment shown.
     */
    @Test
    public void tabsSwitchFragmentsAndABackPressOnlyWarns() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof EntrustTabFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.oneCheck).getVisibility());

        tap(main, R.id.twoLayout);
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(View.GONE, main.findViewById(R.id.oneCheck).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.oneImage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.twoCheck).getVisibility());
        tap(main, R.id.fourLayout);
        assertTrue(shown(main) instanceof ClientListFragment);
        assertEquals(View.GONE, main.findViewById(R.id.twoCheck).getVisibility());
        tap(main, R.id.fiveLayout);
        assertTrue(shown(main) instanceof MerchantEntrustFragment);
        tap(main, R.id.threeLayout);
        assertEquals("com.rendadex.agent.business.ixlelix.IxleLixActivity", Ui.nextStarted().getComponent().getClassName());
        assertTrue(shown(main) instanceof MerchantEntrustFragment);
        tap(main, R.id.oneLayout);
        assertTrue(shown(main) instanceof EntrustTabFragment);
        assertEquals(View.GONE, main.findViewById(R.id.fiveCheck).getVisibility());

        // Back is consumed: onKeyDown returns true and only shows the press-again toast, so the
        // activity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /**
     * After recreate, the restored activity opens on the first tab again. Switching to the second
     * tab reuses the restored MineFragment, so exactly two fragments sit in contentLayout rather
     * than duplicates.
     */
    @Test
    public void aReCreatedActivityReusesItsRestoredTabFragments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        show();
        tap(controller.get(), R.id.twoLayout);
        controller.recreate();
        show();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof EntrustTabFragment);
        tap(main, R.id.twoLayout);
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.contentLayout).count());
    }

    /**
     * The reminder dialog appears on every start while isReminder is false. Choosing later leaves
     * the flag false. Choosing never-remind sets it true, after which a new start opens no dialog,
     * so the latest dialog is still the dismissed one.
     */
    @Test
    public void agreementReminderShowsAtEachStartUntilNeverRemind() {
        start();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof ReminderChoiceDialog);
        reminder.findViewById(R.id.reminder_confirm_later_button).performClick();
        show();
        assertFalse(sp.getBoolean("isReminder", false));

        start();
        reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof ReminderChoiceDialog);
        reminder.findViewById(R.id.con_never_remind_button).performClick();
        assertTrue(sp.getBoolean("isReminder", false));
        start();
        assertSame(reminder, ShadowDialog.getLatestDialog());
    }

    /**
     * With no uid stored, the activity neither requests userSig nor logs into IM. Once uid u7 is
     * stored, a start logs IM in as u7. Recreating the activity still leaves exactly one TUIChat
     * listener registered.
     */
    @Test
    public void aStoredUserLogsIntoImWithTheFetchedSign() {
        backend.answer("GET", "/api/live/v1/userSig", "sig-7");
        start();
        assertNull(backend.last("GET", "/api/live/v1/userSig"));
        assertNull(V2TIMManager.getInstance().getLoginUser());

        sp.setUid("u7");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        show();
        assertEquals("u7", V2TIMManager.getInstance().getLoginUser());
        assertEquals(1, TUIKitListenerManager.getInstance().getTUIChatListeners().size());
        main.recreate();
        show();
        assertEquals(1, TUIKitListenerManager.getInstance().getTUIChatListeners().size());
    }

    /**
     * The buyer tab title carries the count 3 from the count reply, while the seller count of 0 is
     * left out of its title. The seller tab, at index 1, starts selected.
     */
    @Test
    public void listingsTabShowsCountsAndEntrustsThatOpenTheirDetails() {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("买方挂牌(3)", tabs.getTabAt(0).getText().toString());
        assertEquals("卖方挂牌", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        // The seller list lives in the resumed child fragment of the listing tab. Its single row,
        // s1, shows its trading name and opens SellerEntrustDetailActivity with productId s1.
        RecyclerView sellers = null;
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
            if (f.isResumed()) sellers = f.requireView().findViewById(R.id.mRecyclerView);
        }
        assertEquals(1, sellers.getAdapter().getItemCount());
        sellers.getChildAt(0).performClick();
        Intent detail = Ui.nextStarted();
        assertEquals("com.rendadex.agent.business.entrust.SellerEntrustDetailActivity", detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("productId"));
        assertEquals("卖奥迪A6", ((TextView) sellers.getChildAt(0).findViewById(R.id.item_listing_name)).getText().toString());
    }

    /**
     * Client rows open ClientDetailsActivity. Merchant rows open MerchantDetailsActivity, and
     * their tips view opens IntroduceListActivity.
     */
    @Test
    public void clientAndMerchantTabsListRowsThatOpenTheirDetails() {
        MainActivity main = start();
        tap(main, R.id.fourLayout);
        RecyclerView clients = list(main, R.id.rcv_client_list);
        assertEquals("张三", ((TextView) clients.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        clients.getChildAt(0).performClick();
        Intent client = Ui.nextStarted();
        assertEquals("com.rendadex.agent.business.client.ClientDetailsActivity", client.getComponent().getClassName());

        tap(main, R.id.fiveLayout);
        RecyclerView merchants = list(main, R.id.rcv_merchant_list);
        assertEquals("李四", ((TextView) merchants.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        merchants.getChildAt(0).performClick();
        assertEquals("com.rendadex.agent.business.merchant.MerchantDetailsActivity", Ui.nextStarted().getComponent().getClassName());
        merchants.getChildAt(0).findViewById(R.id.tv_tips_reveal).performClick();
        Intent refer = Ui.nextStarted();
        assertEquals("com.rendadex.agent.business.entrust.IntroduceListActivity", refer.getComponent().getClassName());

        // a recycled row bound to a client without a picture, a merchant without a start time, keeps neither
        RecyclerView.ViewHolder clientRow = clients.findViewHolderForAdapterPosition(1);
        ImageView icon = clientRow.itemView.findViewById(R.id.iv_icon);
        // The condition holds once row 1's icon has c2's picture rather than the placeholder.
        // Rebinding that holder to c1, who has no head, must then replace the drawable.
        Ui.until(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_med_light_pic);
        Drawable picture = icon.getDrawable();
        clients.getAdapter().bindViewHolder(clientRow, 0);
        assertNotSame(picture, icon.getDrawable());
        RecyclerView.ViewHolder merchantRow = merchants.findViewHolderForAdapterPosition(1);
        // Rebinding m2's row to m1, which has no start time, must clear the time text, the second
        // child of info_time, to empty.
        merchants.getAdapter().bindViewHolder(merchantRow, 0);
        assertEquals("", ((TextView) ((ViewGroup) merchantRow.itemView.findViewById(R.id.info_time)).getChildAt(1)).getText().toString());
    }

    /**
     * The balance 1234.50 is shown until the eye toggle masks it as ****.**. A fresh start of the
     * activity opens the mine tab already masked, so the choice is kept.
     */
    @Test
    public void mineTabMasksTheBalanceAndRemembersIt() {
        MainActivity main = start();
        tap(main, R.id.twoLayout);
        TextView balance = main.findViewById(R.id.tv_wallet_balance);
        assertEquals("1234.50", balance.getText().toString());
        assertEquals("王五", ((TextView) main.findViewById(R.id.tv_my_userName)).getText().toString());

        tap(main, R.id.iv_wallet_money_state);
        assertEquals("****.**", balance.getText().toString());
        main = start();
        tap(main, R.id.twoLayout);
        assertEquals("****.**", ((TextView) main.findViewById(R.id.tv_wallet_balance)).getText().toString());
    }

    /**
     * Returns the first resumed child fragment, which is the page a tabbed fragment shows, or null
     * when none is resumed.
     */
    private static Fragment resumedChild(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f.isResumed()) return f;
        }
        return null;
    }

    /**
     * Posts the refresh events and pull-to-refresh calls while the tabs are visible. It then
     * detaches every tab before the replies settle and reattaches them, so the replies and events
     * reach fragments whose views are destroyed. The tabs must survive this and rebuild: the mine
     * tab still shows the nickname, and the listing tab still has two tabs.
     */
    @Test
    public void tabsOutliveTheirViewsAndRepliesThatComeAfterThem() {
        MainActivity main = start();
        tap(main, R.id.twoLayout);
        tap(main, R.id.fourLayout);
        tap(main, R.id.fiveLayout);
        Fragment[] tabs = {main.getSecondTabFragment(), main.getFourthTabFragment(), main.getFifthTabFragment()};
        EventBus.getDefault().post(new MessageEvent("com.refresh_user_agent"));
        EventBus.getDefault().post(new MessageEvent("com.rendadex.agent.send_upload_success"));
        EventBus.getDefault().post(new MessageEvent("com.refresh_entrust_count"));
        main.getFourthTabFragment().onRefresh(main.findViewById(R.id.client_mRefreshLayout));
        main.getFifthTabFragment().onRefresh(main.findViewById(R.id.merchant_mRefreshLayout));
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().detach(main.getFirstTabFragment()).commitNow();
        for (Fragment f : tabs) fm.beginTransaction().detach(f).commitNow();
        show();
        for (Fragment f : tabs) fm.beginTransaction().attach(f).commitNow();
        show();
        assertEquals("王五", ((TextView) main.getSecondTabFragment().requireView().findViewById(R.id.tv_my_userName)).getText().toString());

        fm.beginTransaction().attach(main.getFirstTabFragment()).commitNow();
        show();
        assertEquals(2, main.getFirstTabFragment().requireView().<TabLayout>findViewById(R.id.tabLayout).getTabCount());
        // A seller page that was detached and reattached must still refresh on pay_success. The
        // new reply, with two empty records, then gives its list two rows.
        Fragment sellers = resumedChild(main.getFirstTabFragment());
        FragmentManager children = main.getFirstTabFragment().getChildFragmentManager();
        children.beginTransaction().detach(sellers).commitNow();
        children.beginTransaction().attach(sellers).commitNow();
        show();
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/missionList", "{\"pages\":1,\"records\":[{},{}]}");
        EventBus.getDefault().post(new MessageEvent("com.rendadex.agent.pay_success"));
        show();
        assertEquals(2, sellers.requireView().<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount());
    }

    /**
     * Passes a load-more on the fragment's refresh layout to Ui.pageAfterAFailedLoadMore and
     * expects page 2. After a failed load-more, the next request must ask for page 2 again rather
     * than moving past it.
     */
    private void loadMoreAfterAFailure(Fragment list, int layout, String path) {
        OnLoadMoreListener pager = (OnLoadMoreListener) list;
        assertEquals(path, "2", Ui.pageAfterAFailedLoadMore(backend, path, "{\"pages\":3,\"records\":[]}",
                () -> pager.onLoadMore(list.requireView().findViewById(layout))));
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        String sellers = "/api/agent/v1/agent/sellerBasic/missionList";
        String clients = "/api/agent/v1/agent/buyerEntrust/customerBuyerList";
        String merchants = "/api/agent/v1/agent/sellerBasic/merchants/entrustList";
        // Every list reports three pages, so load-more is allowed past the first. The seller,
        // client and merchant lists are then each checked in turn.
        for (String path : new String[] {sellers, clients, merchants}) backend.answerJson("GET", path, "{\"pages\":3,\"records\":[]}");
        MainActivity main = start();
        tap(main, R.id.fourLayout);
        tap(main, R.id.fiveLayout);
        loadMoreAfterAFailure(resumedChild(main.getFirstTabFragment()), R.id.mRefreshLayout, sellers);
        loadMoreAfterAFailure(main.getFourthTabFragment(), R.id.client_mRefreshLayout, clients);
        loadMoreAfterAFailure(main.getFifthTabFragment(), R.id.merchant_mRefreshLayout, merchants);
    }

    /**
     * A literal null body for the seller and client lists must not crash the screen. autoLoadMore
     * then returns false on both refresh layouts.
     */
    @Test
    public void listsTakeAnAnswerWithoutData() {
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/missionList", "null");
        backend.answerJson("GET", "/api/agent/v1/agent/buyerEntrust/customerBuyerList", "null");
        MainActivity main = start();
        SmartRefreshLayout sellers = resumedChild(shown(main)).requireView().findViewById(R.id.mRefreshLayout);
        assertFalse(sellers.autoLoadMore());
        tap(main, R.id.fourLayout);
        assertFalse(main.<SmartRefreshLayout>findViewById(R.id.client_mRefreshLayout).autoLoadMore());
    }
}
