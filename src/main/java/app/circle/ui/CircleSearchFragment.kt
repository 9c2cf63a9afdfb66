/*
 * Searches circles by the name typed in searchEt and shows the results page by page in a
 * refreshable list. Every load reads the shared pageNo. Pull-to-refresh, the keyboard search
 * action and the create-circle event reset it to 1, while load-more increments it first. Results
 * go into circleList, which the adapter displays, and each response decides whether load-more
 * stays enabled. The fragment subscribes to EventBus when its view is created and unsubscribes in
 * onDestroy.
 */
package app.circle.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.ixlelix.circle.adapter.CircleAdapter
import app.util.BottomOffsetDecoration
import app.util.DensityUtil
import com.rendadex.agent.R
import com.rendadex.agent.business.ixlelix.circle.CreateCircleActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.IxlelixCircleBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleSearchFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener, TextView.OnEditorActionListener {

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val circleList: ArrayList<IxlelixCircleBean> = ArrayList()
    private var pageData: ListBean<MutableList<IxlelixCircleBean>>? = null
    private var adapter: CircleAdapter? = null
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_circle_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check stops a second registration when the view is recreated while the
        // fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initListeners()
        initRecyclerView()
        loadData()
    }

    private fun initListeners() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        // Load-more stays off until a successful response shows that more pages exist.
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
        bindClick(view?.findViewById<ImageView>(R.id.createCircleTv))
        view?.findViewById<EditText>(R.id.searchEt)!!.setOnEditorActionListener(this)
    }

    private fun initRecyclerView() {
        adapter = CircleAdapter(appContext(), circleList)
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager =
            LinearLayoutManager(appContext())
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!
            .addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(appContext(), 8.0f)))
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
    }

    private fun loadData() {
        val request = OkGoUtil.get<BaseResponse<ListBean<MutableList<IxlelixCircleBean>>>>("http://app.example/api/topic/v1/circle/selectUser/search/CirclePage")
        // The search box text is read again for every page, so editing it without searching also
        // changes later load-more pages.
        request.params("circleName", view?.findViewById<EditText>(R.id.searchEt)!!.text.toString().trim())
        request.params("currentPage", pageNo)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<MutableList<IxlelixCircleBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<MutableList<IxlelixCircleBean>>>>) {
                // A failed first page only stops the refresh spinner. A failed later page also
                // steps pageNo back, so a failure on page 3 leaves it at 2 and the next load-more
                // asks for page 3 again.
                if (pageNo == 1) {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    pageNo--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<IxlelixCircleBean>>>>) {
                pageData = response.body().data

                // Page 1 replaces the list, and later pages append to it.
                if (pageNo == 1) {
                    circleList.clear()
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                }
                if (pageData?.records != null) circleList.addAll(pageData?.records!!)
                adapter?.notifyDataSetChanged()
                // Load-more is on only while pageNo is below the reported page count. With pages 3
                // and pageNo 3 it turns off, and a missing count is treated as 0.
                if (pageNo >= (pageData?.pages ?: 0)) {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                }
            }
        })
    }

    /**
     * Increments before loading, and onError undoes this if the request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only the create-circle refresh message reloads from the first page. Other messages are
        // ignored.
        when (event.message) {
            "com.create_circle_refresh" -> {
                pageNo = 1
                loadData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.createCircleTv -> {
                startActivity(Intent(appContext(), CreateCircleActivity::class.java))
            }
        }
    }

    /**
     * Only the search action is consumed. Other actions return false so the EditText handles them
     * as usual.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                hideKeyboard()
                pageNo = 1
                loadData()
                return true
            }
        }
        return false
    }
}
