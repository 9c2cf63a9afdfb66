/*
 * Shows the detail page of one car source. launch puts a product ID into the intent; onCreate sets
 * the layout and title, registers the back button and reads that ID; requestCarDetail then fetches
 * the detail with a progress dialog shown. On success the response fills carDetail and
 * carPictures, hands the pictures to the banner and writes prices, tags, colours, location,
 * deposit, remark and store info into the views. The activity is also the banner's page listener,
 * so onPageSelected keeps the "current/total" counter in step with carPictures.
 */
package com.rendadex.agent.business.entrust

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.CarsDetailBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.lzy.okgo.model.Response
import app.adapter.banner.BannerImageAdapter
import app.dialogs.ProgressDialogHelper
import app.util.ImageUtils
import kotlinx.android.synthetic.main.activity_entrust_car_detail.*

/**
 * 车源详情
 */
@SuppressLint("SetTextI18n")
class CarsDetailActivity : BaseAppCompatActivity(), OnPageChangeListener {

    /**
     * productId：车辆ID
     */
    private var productId: String? = null

    /**
     * 车源详情
     */
    var carDetail: CarsDetailBean? = null

    /**
     * 轮播图片
     */
    val carPictures: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entrust_car_detail)
        initTitle()
        initListener()
        // Runs last, after the title and click listener are set up, because it may start the
        // network request whose callback fills the views.
        readProductId()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * init title bar
     */
    fun initTitle() {
        titleTv.setText("车源详情")
    }

    /**
     * 获取productId
     */
    fun readProductId() {
        // If the intent has no "productId" extra, no request is made and every view keeps its
        // layout default.
        productId = intent.getStringExtra("productId")
        if (productId != null) {
            requestCarDetail()
        }
    }

    /**
     * init listener
     */
    fun initListener() {
        // Only backLayout is registered here, so of the ids handled in onClick, only its taps are
        // routed there by this code.
        setOnClickListener(backLayout)
    }

    /**
     * view click event listener
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.callPhoneBtnTv -> {

            }
            R.id.shareCarBtnTv -> {

            }
        }
    }

    /**
     * 请求车源详情
     */
    fun requestCarDetail() {
        // Both onError and onSuccess hide this dialog, so it closes whichever way the request
        // ends.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<CarsDetailBean>>("http://app.example/api/store/v1/store/carSource/carDetail/" + productId)
            .execute(object : JsonCallback<BaseResponse<CarsDetailBean>>() {
                override fun onError(response: Response<BaseResponse<CarsDetailBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CarsDetailBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // Replaces any earlier detail; carPictures is cleared next so pictures from a
                    // previous response never linger.
                    this@CarsDetailActivity.carDetail = response.body().data
                    carPictures.clear()
                    // A null picture list leaves carPictures empty, which hides the counter below.
                    this@CarsDetailActivity.carDetail?.carModelPicture?.let { carPictures.addAll(it) }
                    if (carPictures.size != 0) {
                        bannerNumTv.visibility = View.VISIBLE
                        // The counter starts at the first page, e.g. 4 pictures show "1/4".
                        bannerNumTv.text = "1/${carPictures.size}"
                    } else {
                        bannerNumTv.visibility = View.GONE
                    }
                    (mBanner as Banner<String, BannerImageAdapter>).setAdapter(BannerImageAdapter(mContext, carPictures))
                    mBanner.addBannerLifecycleObserver(this@CarsDetailActivity) //添加生命周期观察者
                    // Registers this activity so onPageSelected updates the counter as the user
                    // swipes.
                    mBanner.addOnPageChangeListener(this@CarsDetailActivity)

                    car_details_titleTv.text = "${carDetail?.carSeriesName} ${carDetail?.carModelName}"
                    priceTv.text = "门店价${carDetail?.storePrice}万"
                    moneyTv.text = "指导价${carDetail?.guidePrice}万"

                    //标签
                    val carTags = carDetail?.carTagList
                    // A null or empty tag list hides all three tag views.
                    if (carTags.isNullOrEmpty()) {
                        oneTagTv.visibility = View.GONE
                        twoTagTv.visibility = View.GONE
                        threeTagTv.visibility = View.GONE
                    } else {
                        // Each case shows exactly as many tag views as there are tags; with more
                        // than three tags no case matches, so the tag views are left as they were.
                        when (carTags.size) {
                            1 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.GONE
                                threeTagTv.visibility = View.GONE
                                oneTagTv.text = carTags[0]
                            }
                            2 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.VISIBLE
                                threeTagTv.visibility = View.GONE
                                oneTagTv.text = carTags[0]
                                twoTagTv.text = carTags[1]
                            }
                            3 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.VISIBLE
                                threeTagTv.visibility = View.VISIBLE
                                oneTagTv.text = carTags[0]
                                twoTagTv.text = carTags[1]
                                threeTagTv.text = carTags[2]
                            }
                        }
                    }
                    outerColorTv.text = carDetail?.carOuterColor
                    innerColorTv.text = carDetail?.carInnerColor
                    // Plain let (not ?.let) runs even when carDetail is null; TextUtils.isEmpty
                    // treats null as empty, so the address row is hidden in that case.
                    carDetail?.province.let {
                        if (TextUtils.isEmpty(it)) {
                            addressLayout.visibility = View.GONE
                        } else {
                            addressLayout.visibility = View.VISIBLE
                            addressTv.text = "${carDetail?.province}${carDetail?.city}"
                        }
                    }
                    frontMoneyTv.text = "${carDetail?.subscription}元"
                    msgTv.text = carDetail?.carRemark

                    ImageUtils.loadUrlDefault(carDetail?.storeInternalVO?.headSculpture, dealerPicIv)
                    dealerNameTv.text = carDetail?.storeInternalVO?.storeName
                    // Without a province only the detailed address is shown; otherwise province,
                    // city, area and detailed address are joined with no separator.
                    if (TextUtils.isEmpty(carDetail?.storeInternalVO?.province)) {
                        dealerAddressTv.text = carDetail?.storeInternalVO?.detailaddress
                    } else {
                        dealerAddressTv.text = "${carDetail?.storeInternalVO?.province}${carDetail?.storeInternalVO?.city}${carDetail?.storeInternalVO?.area}${carDetail?.storeInternalVO?.detailaddress}"
                    }
                    dealerPhoneTv.text = carDetail?.storeInternalVO?.phone

                    // Comparing with true treats a null flag as false, so the bottom buttons
                    // appear only when the car is known to belong to this store.
                    if (carDetail?.isBelongStore == true) {
                        bottomBtnLayout.visibility = View.VISIBLE //页面底部按钮，本店展示
                    } else {
                        bottomBtnLayout.visibility = View.GONE
                    }
                }
            })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Converts the zero-based page index to a one-based counter, e.g. position 2 of 5 pictures
        // shows "3/5".
        bannerNumTv.text = "${(position + 1)}/${carPictures.size}"
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    companion object {
        /**
         * The extra key must match the one readProductId reads, or the page opens without loading
         * anything.
         */
        fun launch(mContext: Context, productId: String) {
            val intent = Intent(mContext, CarsDetailActivity::class.java)
            intent.putExtra("productId", productId)
            mContext.startActivity(intent)
        }
    }
}
