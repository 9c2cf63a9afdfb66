/*
 * Hosts a two-page pager of ListingFragment pages with tabs, a vertically scrolling tips banner, a
 * search entry and a publish button. After the view is built it registers on EventBus and fetches
 * the banner tips and the per-tab counts. Both fetches run again whenever the hidden fragment is
 * shown, and the counts also refresh on a matching EventBus message. The banner adapter and the
 * network callback share the bannerTips list, which is refilled in place. The publish button first
 * fetches trading types and then launches ReleaseActivity with the ids it finds.
 */
package app.adapter.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.business.first.FirstSearchActivity
import com.rendadex.agent.business.release.ReleaseActivity
import com.rendadex.agent.entity.CountNum
import com.rendadex.agent.entity.FirstTipsBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.TradingTypeBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EntrustTabFragment : BaseFragment() {
    /**
     * fragments and tabTitles are parallel lists indexed by page position: 0 is the buyer page and
     * 1 is the seller page, the same indices that loadEntrustCounts uses for getTabAt.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * setupBanner hands this exact list instance to TipsBannerAdapter, so loadBannerTips must
     * clear and refill it rather than assign a new list, or the adapter would keep showing the old
     * one.
     */
    private var bannerTips = ArrayList<FirstTipsBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_entrust_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupViewPager()
        // The view can be recreated while the fragment stays registered, and EventBus throws if
        // the same subscriber registers twice, hence the check; unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The adapter must be attached before the asynchronous tips request returns, because its
        // callback only looks up the existing adapter and notifies it.
        setupBanner()
        // 加载轮播数据
        loadBannerTips()
        // 加载页签数据
        loadEntrustCounts()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing through a FragmentTransaction does not run onViewCreated again, so
        // the data is refreshed here instead.
        if (!hidden) { // 如果Fragment显示
            // 加载轮播数据
            loadBannerTips()
            // 加载页签数据
            loadEntrustCounts()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message string triggers a count reload; all other MessageEvent values
        // are ignored.
        if ("com.refresh_entrust_count" == event.message) {
            loadEntrustCounts()
        }
    }

    /**
     * Falls back to the default ids when the list is null or lacks an entry with that code; on
     * duplicate codes the last match wins, e.g. [{code "1", id "7"}] keeps buy "40" and sets sell
     * "7".
     */
    private fun openReleaseWithTypes(tradingTypeBeans: List<TradingTypeBean>?) {
        var buyTypeId = "40"
        var sellTypeId = "41"
        if (null != tradingTypeBeans) {
            for (bean in tradingTypeBeans) {
                if ("0" == bean.code) {
                    buyTypeId = bean.id
                }
                if ("1" == bean.code) {
                    sellTypeId = bean.id
                }
            }
        }
        // If appContext is null, nothing is launched and no message is shown.
        appContext?.let { context ->
            ReleaseActivity.Launcher.start(context, buyTypeId, sellTypeId)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchLayout -> startActivity(Intent(appContext, FirstSearchActivity::class.java))
            R.id.iv_first_add_publish -> loadTradingTypes()
        }
    }

    private fun loadBannerTips() {
        OkGoUtil.get<BaseResponse<List<FirstTipsBean>>>("https://app-prod.example/api/agent/v1/agent/sellerBasic/complete/agentList").execute(object : JsonCallback<BaseResponse<List<FirstTipsBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<FirstTipsBean>>>) {
                // The list is cleared before the null check, so a response with null data empties
                // the banner.
                bannerTips.clear()
                if (null != response.body().data) {
                    bannerTips.addAll(response.body().data)
                }
                // view is null if the response arrives after the view is destroyed; the list is
                // still updated but nothing is redrawn.
                val banner = view?.findViewById<Banner<*, *>>(R.id.firstTipsBanner)
                banner?.adapter?.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<List<FirstTipsBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    private fun loadTradingTypes() {
        OkGoUtil.get<BaseResponse<List<TradingTypeBean>>>("https://app-prod.example/api/agent/v1/agent/sellerBasic/tradingType/list").execute(object : JsonCallback<BaseResponse<List<TradingTypeBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<TradingTypeBean>>>) {
                val tradingTypeBeans = response.body().data
                // With null data the publish tap ends silently, apart from any error path.
                if (null != tradingTypeBeans) {
                    openReleaseWithTypes(tradingTypeBeans)
                }
            }

            override fun onError(response: Response<BaseResponse<List<TradingTypeBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    private fun loadEntrustCounts() {
        OkGoUtil.get<BaseResponse<CountNum>>("https://app-prod.example/api/agent/v1/agent/sellerBasic/seller/count").execute(object : JsonCallback<BaseResponse<CountNum>>() {
            override fun onSuccess(response: Response<BaseResponse<CountNum>>) {
                val data = response.body().data
                if (null != data) {
                    // Only a positive count rewrites a title, e.g. buyer count 3 gives 买方挂牌(3),
                    // while a count of 0 leaves the tab's current text as it is.
                    if (data.getBuyerNumber() > 0) {
                        val tabAt = view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(0)
                        tabAt?.text = "买方挂牌(" + data.getBuyerNumber() + ")"
                    }
                    if (data.getSellerNumber() > 0) {
                        val tabAt = view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(1)
                        tabAt?.text = "卖方挂牌(" + data.getSellerNumber() + ")"
                    }
                }
            }

            override fun onError(response: Response<BaseResponse<CountNum>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }


    private fun setupClickListeners() {
        bindClick(requireView().findViewById<LinearLayout>(R.id.searchLayout))
        bindClick(requireView().findViewById<ImageView>(R.id.iv_first_add_publish))
    }

    private fun setupBanner() {
        // 设置 轮播适配器
        val banner = requireView().findViewById<Banner<FirstTipsBean, TipsBannerAdapter>>(R.id.firstTipsBanner)
        banner.setAdapter(TipsBannerAdapter(appContext, bannerTips))
        requireView().findViewById<Banner<*, *>>(R.id.firstTipsBanner).setOrientation(Banner.VERTICAL)
        requireView().findViewById<Banner<*, *>>(R.id.firstTipsBanner).setUserInputEnabled(false) // 禁止手动滑动
        requireView().findViewById<Banner<*, *>>(R.id.firstTipsBanner).addBannerLifecycleObserver(this)
    }

    private fun setupViewPager() {
        // The fragment outlives its view, so a recreated view reuses the tabs and pages made the
        // first time instead of adding them again.
        if (fragments.isEmpty()) {
            // 添加标签数据
            tabTitles.add("买方挂牌")
            tabTitles.add("卖方挂牌")
            // 添加内容页数据
            fragments.add(ListingFragment.newInstance(0))
            fragments.add(ListingFragment.newInstance(1))
        }
        // A limit of 2 keeps both pages created and attached, so switching tabs does not rebuild
        // them.
        requireView().findViewById<ViewPager2>(R.id.viewPager2).setOffscreenPageLimit(2)
        requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            // Returns the stored instances rather than new ones, so each position always maps to
            // the same ListingFragment.
            override fun createFragment(position: Int): Fragment = fragments[position]

            override fun getItemCount(): Int = fragments.size
        }

        // The mediator builds the tabs from the adapter's item count and titles them from
        // tabTitles, so it must be attached after the adapter is set.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager2), TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = tabTitles[position] }).attach()
        // The pager opens on the seller page (index 1).
        requireView().findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(1)
    }
}
