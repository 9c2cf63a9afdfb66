/*
 * Shows the agent's own profile screen: avatar, name, phone, score figures, release and clue
 * counts, and a wallet balance that can be masked. onActivityCreated registers with EventBus, sets
 * up the views and starts three independent GET requests. Their callbacks store the results in
 * userInfo and walletBalance, then fill the views only while a view still exists. Pull-to-refresh
 * and certain EventBus messages rerun the same loaders. The mask choice is read from and written
 * back to mSp under "walletDisplay", and shareDialog must exist before shareApp can show it.
 */
package app.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView
import com.rendadex.agent.R
import com.rendadex.agent.business.my.MyClueListActivity
import com.rendadex.agent.business.my.MyReleaseListActivity
import com.rendadex.agent.business.my.SettingActivity
import com.rendadex.agent.business.my.UserInfoActivity
import com.rendadex.agent.business.wallet.WalletBankCardActivity
import com.rendadex.agent.business.wallet.WalletDetailsActivity
import com.rendadex.agent.dialog.PopShareDialog
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.ShareBean
import com.rendadex.agent.entity.UserAgentInfo
import com.rendadex.agent.entity.UserScore
import com.rendadex.agent.entity.WalletBalanceBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lxj.xpopup.XPopup
import com.lzy.okgo.model.Response
import app.base.BaseFragment
import app.dialogs.ProgressDialogHelper
import app.util.ImageUtils
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
我的
 */
class MineFragment : BaseFragment(), OnRefreshListener {

    private var userInfo: UserAgentInfo? = null
    private var shareDialog: PopShareDialog? = null
    /**
     * Stays null until loadWallet succeeds; the wallet-detail clicks in onClick do nothing until
     * then.
     */
    private var walletBalance: WalletBalanceBean? = null

    /**
     * Defaults to true, so the balance shows unmasked until the user hides it once.
     */
    private val isWalletDisplay: Boolean
        get() {
            return mSp.getBoolean("walletDisplay", true)
        }

    private fun initViews() {
        // Only pull-to-refresh is enabled, and it is routed to onRefresh below.
        my_mRefreshLayout.setEnableLoadMore(false)
        my_mRefreshLayout.setOnRefreshListener(this)

        // onClick switches on the ids of these views.
        bindClick(iv_my_setting)
        bindClick(cl_my_head)
        bindClick(ll_my_publish)
        bindClick(ll_my_xiansuo)
        bindClick(ll_my_share)
        bindClick(ll_my_wallet)
        bindClick(ll_wallet_details_title)
        bindClick(cl_wallet_bank_card)
        bindClick(ll_wallet_balance_visible)
        bindClick(iv_wallet_money_state)
    }

    private fun updateScore(score: UserScore?) {
        // Callbacks can arrive after the view is destroyed, so the synthetic view accessors are
        // only touched while view is non-null. Scores whose accept type is not "AGENT" are dropped
        // without changing the screen.
        if (score != null && view != null) {
            if (score.scoreAcceptType == "AGENT") {
                // The active value gets a percent sign appended, so "85" is shown as "85%".
                tv_my_active.text = score.active + "%"
                tv_my_professional.text = score.averageProfessional
                tv_my_trustworthiness.text = score.averageTrustworthiness
            }
        }
    }

    private fun initShareDialog() {
        // Created once per onActivityCreated and reused for every share; shareApp only fills in
        // its bean.
        shareDialog = PopShareDialog(appContext!!)
    }

    private fun updateUserInfo(userInfo: UserAgentInfo?) {
        if (userInfo != null && view != null) {
            ImageUtils.loadUrlDefault(userInfo.avatarImagePath, iv_my_head_img)
            tv_my_userName.text = userInfo.nickname
            tv_my_user_phone.text = userInfo.mobileSensitive

            // A count is written only when non-empty, so an empty count leaves the label's
            // previous text in place.
            if (!TextUtils.isEmpty(userInfo.releaseNumber)) {
                tv_my_release_number.text = "我的发布（${userInfo.releaseNumber}）"
            }

            if (!TextUtils.isEmpty(userInfo.clueNumber)) {
                tv_my_clue_number.text = "我的线索（${userInfo.clueNumber}）"
            }

        }
    }

    private fun loadScore() {
        // Success goes to updateScore; failures go to ErrorBackUtil, and the score views stay
        // unchanged.
        OkGoUtil.get<BaseResponse<UserScore>>("http://app.example/api/agent/v1/agent/my/score/details")
            .execute(object : JsonCallback<BaseResponse<UserScore>>() {
                override fun onSuccess(response: Response<BaseResponse<UserScore>>) {
                    updateScore(response.body().data)
                }

                override fun onError(response: Response<BaseResponse<UserScore>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun loadUserAgent() {
        OkGoUtil.get<BaseResponse<UserAgentInfo>>("http://app.example/api/customer/v1/userAgent")
            .execute(object : JsonCallback<BaseResponse<UserAgentInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<UserAgentInfo>>) {
                    // The bean is stored before the view check in updateUserInfo, so it is kept
                    // even if the screen is gone.
                    userInfo = response.body().data
                    updateUserInfo(userInfo)
                }

                override fun onError(response: Response<BaseResponse<UserAgentInfo>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun loadWallet() {
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("http://app.example/api/account/v1/app/balance").execute(
            object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
                override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
                    walletBalance = response.body().data
                    // The reply can come after the view is gone; the balance is still kept.
                    if (view == null) return
                    // A missing bind number clears the card text to an empty string.
                    val bankNum = walletBalance?.bindNumber ?: ""
                    tv_wallet_bank_card_number.text = bankNum
                    // Reapplies the saved mask state to the freshly loaded balance.
                    updateBalanceVisibility(isWalletDisplay)
                }

                override fun onError(response: Response<BaseResponse<WalletBalanceBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Shows the balance either plainly or masked, swaps the eye icon, and persists the chosen
     * state.
     */
    private fun updateBalanceVisibility(isVisibility: Boolean) {
        if (isVisibility) {
            tv_wallet_balance.text = walletBalance?.balance
            iv_wallet_money_state.setImageResource(R.mipmap.icon_open_eye)
        } else {
            // Every digit becomes "*" and other characters stay, so "1,234.50" is shown as
            // "*,***.**". A null balance gives null text.
            tv_wallet_balance.text = walletBalance?.balance?.replace("(\\d)".toRegex(), "*")
            iv_wallet_money_state.setImageResource(R.mipmap.icon_close_eye)
        }
        // Written on every call, including the reapply after each wallet load, so the flag always
        // matches what is on screen.
        mSp.putBoolean("walletDisplay", isVisibility)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check keeps a second onActivityCreated from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initViews()
        // The three requests run concurrently, so their callbacks can arrive in any order.
        loadWallet()
        loadScore()
        loadUserAgent()
        initShareDialog()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_my_setting -> {
                startActivity(Intent(appContext, SettingActivity::class.java))
            }
            R.id.cl_my_head -> {
                startActivity(Intent(appContext, UserInfoActivity::class.java))
            }
            R.id.ll_my_publish -> {
                startActivity(Intent(appContext, MyReleaseListActivity::class.java))
            }
            R.id.ll_my_xiansuo -> {
                startActivity(Intent(appContext, MyClueListActivity::class.java))
            }
            R.id.ll_wallet_balance_visible, R.id.iv_wallet_money_state -> {
                // Flips the stored flag; updateBalanceVisibility then saves the new value.
                updateBalanceVisibility(!isWalletDisplay)
            }
            R.id.ll_wallet_details_title, R.id.ll_my_wallet -> {
                walletBalance?.let {
                    WalletDetailsActivity.startActivity(appContext!!, it)
                }
            }
            R.id.cl_wallet_bank_card -> {
                startActivity(Intent(appContext, WalletBankCardActivity::class.java))
            }
            R.id.ll_my_share -> {
                shareApp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Either of these two messages reloads only the profile. The wallet and score data are not
        // touched.
        if (event.message == "com.refresh_user_agent" || event.message == "com.refresh_release_info") {
            loadUserAgent()
        }
        if (event.message == "com.rendadex.agent.send_upload_success") {
            // This message reloads only the wallet.
            loadWallet()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadWallet()
        loadScore()
        loadUserAgent()
        // Ends the refresh indicator as soon as the requests are sent; the data then arrives
        // through the callbacks.
        refreshLayout.finishRefresh()
    }

    fun shareApp() {
        // The progress dialog is hidden in both onError and onSuccess.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<ShareBean>>("http://app.example/api/agent/v1/agent/agent/appShareUrl").execute(object : JsonCallback<BaseResponse<ShareBean>>() {
            override fun onError(response: Response<BaseResponse<ShareBean>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ShareBean>>) {
                ProgressDialogHelper.hideProgressDialog()
                response.body().data?.let {
                    // Copies appDesc into groupDesc before handing the bean to the dialog.
                    it.groupDesc = it.appDesc
                    shareDialog?.shareAppBean = it
                    val popupView: BasePopupView? = shareDialog
                    XPopup.Builder(appContext).asCustom(popupView)
                    // Runs only when the response data is non-null; otherwise the progress dialog
                    // simply closes.
                    popupView!!.show()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
