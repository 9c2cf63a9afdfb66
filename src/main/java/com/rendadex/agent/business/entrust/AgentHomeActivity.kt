/*
 * Shows an agent's profile header above a paged list of that agent's releases, both fetched over
 * HTTP. onCreate reads the user id from the launching intent, wires the refresh and load-more
 * listeners, sends the profile request and then builds the adapter. When the profile request
 * succeeds, it stores the agent, starts the first page request and replaces the adapter's header
 * with one built from that agent. currentPage is the shared state: refresh sets it to 1, load-more
 * increments it before fetching, and the page callbacks use it to choose between clearing or
 * appending and which refresh state to finish.
 */
package com.rendadex.agent.business.entrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.AgentBean
import com.rendadex.agent.entity.AgentReleaseBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil

import app.dialogs.ProgressDialogHelper
import app.util.ImageUtils
import app.adapter.agent.AgentReleaseAdapter
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_agent_home.*

class AgentHomeActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    // Filled from the "uId" extra in getIntentData and appended to both request URLs.
    private var userId: String? = ""
    private var agent: AgentBean? = null
    // One-based page index sent as the currentPage parameter of each release request.
    var currentPage = 1
    // The adapter holds this same list, so it is changed in place and followed by
    // notifyDataSetChanged rather than replaced.
    var releaseList = ArrayList<AgentReleaseBean>()

    companion object {
        // Puts the id under the "uId" key, the key getIntentData reads back.
        fun start(mContext: Context, uId: String) {
            val intent = Intent(mContext, AgentHomeActivity::class.java)
            intent.putExtra("uId", uId)
            mContext.startActivity(intent)
        }
    }

    private fun getIntentData() {
        userId = intent.getStringExtra("uId")
    }

    // Created after the profile request is sent, so the callbacks reach it through null-safe
    // calls.
    var adapter: AgentReleaseAdapter? = null

    private fun initAdapter() {
        adapter = AgentReleaseAdapter(releaseList)
        val layoutManager = LinearLayoutManager(mContext)
        agent_mRecyclerView.layoutManager = layoutManager
        agent_mRecyclerView.adapter = adapter
    }

    // Requests page currentPage, ten records per page, and merges the result into releaseList
    // according to the page number.
    private fun initHomeData() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<ListBean<List<AgentReleaseBean>>>>("http://app.example/api/agent/v1/agent/home/homeReleaseListPage/" + userId)
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<AgentReleaseBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<AgentReleaseBean>>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    val resultBean = response.body().data
                    // Page 1 replaces the list and ends a pull-to-refresh; any later page is
                    // appended and ends a load-more.
                    if (currentPage == 1) {
                        releaseList.clear()
                        agent_mRefreshLayout.finishRefresh()
                    } else {
                        agent_mRefreshLayout.finishLoadMore()
                    }
                    if (resultBean?.records != null) {
                        releaseList.addAll(resultBean.records)
                    }
                    adapter?.notifyDataSetChanged()

                    // With pages = 3, load-more stays on for pages 1 and 2 and turns off once page
                    // 3 arrives; a missing pages value counts as 0, which turns it off at once.
                    if (currentPage >= (resultBean?.pages ?: 0)) {
                        agent_mRefreshLayout.setEnableLoadMore(false)
                    } else {
                        agent_mRefreshLayout.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<AgentReleaseBean>>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    if (currentPage == 1) {
                        agent_mRefreshLayout.finishRefresh()
                    } else {
                        agent_mRefreshLayout.finishLoadMore()
                        // The failed page is asked for again on the next load-more.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // Fetches the agent profile first; the release list is only requested after it succeeds, and
    // the progress dialog shown here is hidden by initHomeData's callbacks on that path.
    private fun initData() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<AgentBean?>>("http://app.example/api/agent/v1/agent/home/" + userId)
            .execute(object : JsonCallback<BaseResponse<AgentBean?>>() {
                override fun onSuccess(response: Response<BaseResponse<AgentBean?>>) {
                    setAgent(response.body().data)
                    initHomeData()
                    // header view
                    adapter?.run {
                        // Removing existing headers first keeps exactly one header if the profile
                        // is loaded again.
                        removeAllHeaderView()
                        addHeaderView(getHeaderView(agent_mRecyclerView))
                    }
                }

                override fun onError(response: Response<BaseResponse<AgentBean?>>) {
                    if (currentPage == 1) {
                        agent_mRefreshLayout.finishRefresh()
                    } else {
                        agent_mRefreshLayout.finishLoadMore()
                    }
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // Reads agent when called, so it must run after setAgent; with a null agent only the back
    // button is wired, and the text and image views keep their layout defaults.
    private fun getHeaderView(view: RecyclerView): View {
        val headView = LayoutInflater.from(this).inflate(R.layout.item_agent_home_head, view, false)
        val cImgAgentAvatar = headView.findViewById<ShapeableImageView>(R.id.cImgAgentAvatar)
        val imgAgentBack = headView.findViewById<ImageView>(R.id.imgAgentBack)
        val txtNickName = headView.findViewById<TextView>(R.id.txtNickName)
        val txtPhone = headView.findViewById<TextView>(R.id.txtPhone)
        val txtAddress = headView.findViewById<TextView>(R.id.txtAddress)
        val txtStoreName = headView.findViewById<TextView>(R.id.txtStoreName)
        val txtTrust = headView.findViewById<TextView>(R.id.txtTrust)
        val txtProfessional = headView.findViewById<TextView>(R.id.txtProfessional)

        imgAgentBack.setOnClickListener {
            onBackPressed()
        }
        agent?.let {
            ImageUtils.loadUrlDefault(it.avatar, cImgAgentAvatar)
            txtNickName.text = it.nickname
            txtPhone.text = it.mobile
            // The three parts are joined with no separator.
            txtAddress.text = it.province + it.city + it.detailaddress
            txtStoreName.text = it.storeName
            txtTrust.text = it.averageTrustworthiness
            txtProfessional.text = it.averageProfessional
        }
        return headView
    }

    fun setAgent(bean: AgentBean?) {
        agent = bean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initListener and initAdapter touch the synthetic view
        // references.
        setContentView(R.layout.activity_agent_home)
        getIntentData()
        initListener()
        initData()
        initAdapter()
    }

    fun initListener() {
        agent_mRefreshLayout.setOnRefreshListener(this)
        agent_mRefreshLayout.setOnLoadMoreListener(this)
    }

    // The page number is raised before the request; the page callback's error path lowers it
    // again.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        initHomeData()
    }

    // Reloads only the release list from page 1; the profile header is not fetched again.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        initHomeData()
    }
}
