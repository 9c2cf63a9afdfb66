/*
 * Lets the user pick a place on a map and send it to a chat as a map screenshot with the place's
 * name, address and coordinates. A single location fix centers the map. Each camera stop the user
 * causes then runs a reverse-geocode and a nearby POI search around the center, and a keyword
 * typed in the input runs the same POI search. Results fill a list whose first or tapped entry
 * becomes the place to send. The flags isChoosedOne and isSearch tell camera moves made by the
 * code apart from those made by the user. Sending saves a screenshot as a PNG, fetches an upload
 * token, uploads the file to OSS and hands the outcome to the handler, which posts the chat
 * message on EventBus and closes the screen.
 */
package com.rendadex.agent.business.ixlelix.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.ChatMapMessage
import com.rendadex.agent.entity.LocationData
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback

import chatinput.AddressAdapter
import app.dialogs.ProgressDialogHelper
import app.util.DateUtil
import app.util.TipPopupHelper

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the map's location source, the location client's listener and the geocode and POI search
 * listener itself, so every asynchronous result comes back into this one class.
 */
class FriendLocationActivity : BaseAppCompatActivity(), LocationSource, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Set in onCreate before setUpMap and initListener read it.
     */
    private lateinit var aMap : AMap

    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * True after a list item is tapped, so the camera move that follows does not search again and
     * replace the chosen result; cleared at the end of every camera stop.
     */
    private var isChoosedOne = false
    /**
     * True while a camera move started by searchValue is pending, so that move keeps its results
     * instead of starting another search.
     */
    private var isSearch = false

    /**
     * Point that searches are centered on: set from a location fix and from each camera stop's
     * target.
     */
    private var mLat: LatLonPoint? = null

    private var mlocationClient: AMapLocationClient? = null
    private var mlocationOption: AMapLocationClientOption? = null

    private var geocoderSearch: GeocodeSearch? = null
    private var mLocationMarker: Marker? = null

    private var query: PoiSearch.Query? = null

    private var aMapAdapter: AddressAdapter? = null
    private var keyWord: String? = null
    /**
     * The same list instance is handed to the adapter in initListener, so it is cleared and
     * refilled in place rather than replaced.
     */
    private var poiItems: ArrayList<PoiItem> = arrayListOf()
    /**
     * Set when a tapped item has both a point and a title, otherwise null.
     */
    private var locationData : LocationData? = null
    /**
     * Place that a sent message describes: the first result of each POI search, or the item last
     * tapped.
     */
    private var chartPi: PoiItem? = null

    /**
     * Carries upload outcomes to the thread that created the activity, since the OSS callbacks
     * that send to it may run on another thread.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Both outcomes end the progress dialog shown when the token request started.
            ProgressDialogHelper.hideProgressDialog()
            //判断上传状态
            when(msg.what){
                // uploadFileToOss sends 1 only after uploadUrl is set, so the message built here
                // joins the uploaded screenshot's address with chartPi's name, address and
                // coordinates.
                1 -> {
                    val mapMessage = ChatMapMessage()
                    mapMessage.path = uploadUrl
                    mapMessage.name = chartPi?.title
                    mapMessage.address =  chartPi?.snippet
                    mapMessage.lat =  chartPi?.latLonPoint?.latitude!!
                    mapMessage.lng =   chartPi?.latLonPoint?.longitude!!

                    //发送地图
                    EventBus.getDefault().post(MessageEvent("com.send_map",mapMessage))
                    finish()
                }
                // uploadFileToOss sends 2 when the upload fails; the screen stays open, so Send
                // can be pressed again.
                2 -> ToastUtils.showShort("网络连接异常")
            }
        }
    }

    override fun onPoiItemSearched(poiItems: PoiItem?, i: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        // 1000 is the only code handled; results with any other code are dropped without a
        // message.
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.query != null) {
                // query is replaced on each searchValue call, so results from an earlier search
                // that arrive late fail this check and are ignored.
                if (poiResult.query == query) {// 是否是同一条
                    val result = poiResult.pois// 取得搜索到的poiitems有下一页或者上一页情况会有所不同
                    // updatePoiList reads the first element, so it is only called with a non-empty
                    // list.
                    if(result!!.size > 0){
                        updatePoiList(result)
                    } else{
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only the send text and the back layout are handled here; the base class gets every click
     * first.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.sendTv -> takeMapScreenshot()
            R.id.backLayout -> finish()
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        // On success, onAddressResolved runs only when a formatted address came back; any other
        // code is shown in a toast.
        if (rCode == 1000) {
            val address = regeocodeResult?.regeocodeAddress
            if (address?.formatAddress != null) {
                onAddressResolved()
            }
        } else {
            Toast.makeText(this, "error code is $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    fun onAddressResolved() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must get onCreate with the saved state before its map is read; setUpMap then
        // needs aMap, and initListener needs the views of this layout.
        setContentView(R.layout.activity_friend_location)
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        setUpMap()
        initListener()
        // The global layout listener is never removed, so the tip popup is shown after each layout
        // pass of the window, not only the first.
        findViewById<EditText>(R.id.et_friend_location_input).viewTreeObserver.addOnGlobalLayoutListener {
            TipPopupHelper().show(this, findViewById<LinearLayout>(R.id.ll_location_search), 2)
        }
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs each lifecycle call forwarded from the activity; findViewById returns
        // the same view each time.
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases the location client if activate created one and deactivate has not already
        // destroyed it.
        findViewById<MapView>(R.id.mapView).onDestroy()
        if (null != mlocationClient) {
            mlocationClient!!.onDestroy()
        }
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_dot))//设置定位蓝点的Style
        myLocationStyle.anchor(0.5f, 0.5f)//设置定位蓝点的锚点，同myLocationIcon方法中的锚点
        myLocationStyle.myLocationType(1)//定位蓝点模式样式
        myLocationStyle.strokeColor(Color.TRANSPARENT)//设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆圈的填充颜色，argb
        myLocationStyle.strokeWidth(1f)//设置定位蓝点精度圆圈的边框宽度
        //拿到定位蓝点样式对象后，通过public void setMyLocationStyle(MyLocationStyle style),可以为当前地图设置定位蓝点样式。
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.setLocationSource(this)// 设置定位监听
        aMap.uiSettings.isZoomControlsEnabled = false// 设置缩放按钮是否显示
        aMap.uiSettings.isMyLocationButtonEnabled = true// 设置默认定位按钮是否显示
        // Turning the location layer on makes the map call activate, which starts the single
        // location fix.
        aMap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

        // Camera stops drive the searches: a stop the user caused both reverse-geocodes and
        // POI-searches around the new center, while a stop caused by a tapped item or by
        // searchValue's own camera move only resets its flag.
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {// 移动视角监听
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // For example, after a drag both flags are false, so the address lookup and bounce
                // run; after a tapped item isChoosedOne is true and both steps are skipped.
                if (!isChoosedOne && !isSearch) {
                    searchAround()
                    bounceMarker()
                }
                mLat = LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)
                // A move made by searchValue only clears isSearch, so its results are kept and it
                // does not search again.
                if (!isChoosedOne && !isSearch) {
                    searchValue("")
                } else {
                    isSearch = false
                }
                // Cleared on every stop, so only the single move right after a tap is skipped.
                isChoosedOne = false
            }

            override fun onCameraChange(cameraPosition: CameraPosition) {
            }
        })
// 添加marker
        aMap.setOnMapLoadedListener { addMarker() }
    }

    /**
     * 在地图中心添加marker
     */
    private fun addMarker() {
        // Runs from the map-loaded listener, because the pin's screen position comes from the
        // camera projection.
        val target = aMap.cameraPosition.target
        val screenPosition = aMap.projection
                .toScreenLocation(target)
        //设置Marker在屏幕上,不跟随地图移动
        mLocationMarker = aMap.addMarker(MarkerOptions()
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pin)))
        // Fixing the pin at the screen point of the camera center keeps it over the center while
        // the map moves beneath it, marking the point that camera stops search around.
        mLocationMarker!!.setPositionByPixels(screenPosition.x,
                screenPosition.y)
        // Raises the pin to z-index 1 so it draws over markers with a lower index.
        mLocationMarker!!.zIndex = 1f
    }

    /**
     * dp转成px
     * @param context
     * @param dpValue
     * @return
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        // 转成px值
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 125 dp at density
        // 3 gives 375.5, which becomes 375.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 通过GeocodeSearch按经纬度查询地址
     */
    fun searchAround() {
        // Clears the input, since the search that follows a camera stop is not keyword based.
        findViewById<EditText>(R.id.et_friend_location_input).setText("")
        val point = mLat
        if (point != null) {
            // The lookup is asynchronous and its answer arrives in onRegeocodeSearched; nothing is
            // sent while mLat is null or before initListener creates geocoderSearch.
            val query = RegeocodeQuery(point, 200f, "autonavi")// 第一个参数表示一个LatLonPoint，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch?.getFromLocationAsyn(query)
        }
    }

    /**
     * marker跳动效果
     */
    fun bounceMarker() {
        // Does nothing until addMarker has created the pin.
        val marker = mLocationMarker
        if (marker != null) {
// 获取marker在屏幕中的初始位置
            val markerPosition = marker.position
            // The bounce target lies 125 dp above the pin on screen and is turned back into map
            // coordinates, because TranslateAnimation takes a LatLng.
            val targetPoint = aMap.projection.toScreenLocation(markerPosition)
            targetPoint.y -= dpToPx(this, 125f)
            val bounceTarget = aMap.projection.fromScreenLocation(targetPoint)

// 使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(bounceTarget)
            // This interpolator ends at 0, so the pin rises toward the target and lands where it
            // started, over 600 ms.
            animation.setInterpolator(EaseInOutInterpolator())
// 整个移动所需要的时间
            animation.setDuration(600)
// 设置动画
            marker.setAnimation(animation)
// 开始动画
            marker.startAnimation()
        }
    }

    /**
     * 缓慢入出的加速器
     */
    internal class EaseInOutInterpolator : Interpolator {

        /**
         * The value rises from 0 to 0.5 over the first half and falls back to 0 over the second,
         * so the pin covers half the distance and returns. Input 0.25 gives t = 0.25 and 0.5 -
         * 2*0.0625 = 0.375; input 0.75 gives 0.5 - sqrt(0.25*0.75) ≈ 0.067; input 1 gives 0.5 -
         * sqrt(0.5*0.5) = 0.
         */
        override fun getInterpolation(input: Float): Float {
            return if (input <= 0.5) {
                val t = 0.5 - input
                (0.5f - 2 * t * t).toFloat()
            } else {
                // Both branches give 0.5 at input 0.5, so the curve has no jump where they meet.
                val t = input - 0.5f
                (0.5f - Math.sqrt(t.toDouble() * (1.5f - input))).toFloat()
            }
        }
    }

    /**
     * 搜搜关键字
     * @param keyWord 关键字
     */
    fun searchValue(keyWord: String) {
        showKeyboard(findViewById<EditText>(R.id.et_friend_location_input))
        // Set before the camera move below, so the stop that move causes keeps these results
        // instead of searching again.
        isSearch = true
        this.keyWord = keyWord
        poiItems.clear()
        // Searches by keyword, limited to the fixed list of POI type codes, with an empty city;
        // the empty keyword passed from a camera stop lists nearby places of those types.
        query = PoiSearch.Query(this.keyWord, "010000|020000|030000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000", "")
        query?.setCityLimit(true)// 设置是否只搜索用户传的 cityID或 citycode
        // One page of up to 20 results; page 0 is the only page ever requested.
        query?.setPageSize(20)// 每页搜索结果数量
        query?.setPageNum(0)// 设置查第一页
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        // Without mLat there is no camera move and no search bound.
        if (mLat != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(mLat!!.latitude, mLat!!.longitude)))
            // Bounds the search to a 20000 m radius around mLat; results come back in
            // onPoiSearched.
            poiSearch.setBound(PoiSearch.SearchBound(mLat!!, 20000, true))// 设置搜索区域为以mLat点为圆心
        }
        poiSearch.searchPOIAsyn()
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.sendTv))
        findViewById<RecyclerView>(R.id.rv_friend_location_data).layoutManager = LinearLayoutManager(mContext)
        // Tapping an item makes it the place to send and moves the camera to it at zoom 16, with
        // isChoosedOne set first so that move does not replace the list.
        aMapAdapter = AddressAdapter(mContext, poiItems, null, object : AddressAdapter.OnAddressClickListener {
            override fun onItemClick(position: Int) {
                // position indexes poiItems, the list the adapter shows.
                val pi = poiItems[position]
                chartPi = pi
                val point = pi.latLonPoint
                // latLng is null when the item has no point.
                val latLng =
                        if (point == null) null else LatLng(point.latitude, point.longitude)

                locationData =
                        if (latLng == null || pi.title == null) null else LocationData(latLng.latitude, latLng.longitude, pi.title, "")
                isChoosedOne = true
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            }
        })

        findViewById<RecyclerView>(R.id.rv_friend_location_data).adapter = aMapAdapter

        findViewById<EditText>(R.id.et_friend_location_input).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Runs on the keyboard's search action or on an Enter key event, searching with
                // the trimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val src = findViewById<EditText>(R.id.et_friend_location_input).text.toString()
                    val trim = src.trim()
                    searchValue(trim)
                }
                // Returning false leaves the event to the default handling as well.
                return false
            }
        })
        // Created here, so a searchAround before this point finds it null and skips the lookup.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        showKeyboard(findViewById<EditText>(R.id.et_friend_location_input))
    }

    /**
     * The map calls this when its location layer starts; a client is built only if none exists, so
     * repeated calls keep the running one and just swap the listener.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(this)
            // One high-accuracy fix only, so the map centers on the user once and camera stops
            // take over after that.
            mlocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient?.setLocationListener(this)
            //设置为单次定位
            mlocationOption?.setOnceLocation(true)
            //设置为高精度定位模式
            mlocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mlocationClient?.setLocationOption(mlocationOption)
            // 启动定位
            mlocationClient?.startLocation()
        }
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // Destroys and drops the client, so the next activate builds a new one.
        mListener = null
        if (mlocationClient != null) {
            mlocationClient?.stopLocation()
            mlocationClient?.onDestroy()
        }
        mlocationClient = null
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Fixes that arrive after deactivate are ignored, because mListener is then null.
        if (mListener != null && amapLocation != null) {
            // errorCode 0 marks a good fix; any other code is shown with its message.
            if (amapLocation.errorCode == 0) {
                mListener?.onLocationChanged(amapLocation) // 显示系统小蓝点
                val latlng = LatLng(amapLocation.latitude, amapLocation.longitude)
                mLat = LatLonPoint(latlng.latitude, latlng.longitude)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))
                // isSearch is cleared so the camera stop caused by the move above runs the address
                // lookup and nearby search for the new position.
                isSearch = false
                findViewById<EditText>(R.id.et_friend_location_input).setText("")
                LocationData(amapLocation.latitude, amapLocation.longitude, amapLocation.address, "")
            } else {
                ToastUtils.showShort("定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo)
            }
        }
    }

    /**
     * 展示POI搜索结果
     * @param poiItems poi列表
     */
    fun updatePoiList(poiItems: List<PoiItem>){
        // Refills the shared list in place and preselects its first entry, so Send works without
        // tapping a result.
        this.poiItems.clear()
        this.poiItems.addAll(poiItems)
        chartPi = this.poiItems[0]
        aMapAdapter?.setSelectedItem(this.poiItems[0])
        aMapAdapter?.notifyDataSetChanged()
    }


    /**
     * 获取当前屏幕的截图
     */
    fun takeMapScreenshot() {
        // The screenshot arrives in this callback; only the form with a status is used.
        val callback = object : AMap.OnMapScreenShotListener {
            @SuppressLint("SimpleDateFormat")
            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                // The name is precise only to the second, so two shots in the same second write
                // the same file.
                val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                // A null bitmap ends the send with no message.
                if (null == bitmap) {
                    return
                }
                val path: String
                try {
                    // The PNG goes to the app's private files directory, and this path is later
                    // handed to the upload.
                    path = mContext.filesDir.path + "/zero_" + sdf.format(Date()) + ".png"
                    val fos = FileOutputStream(path)
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    // Flush and close are caught one at a time, so a failed flush still lets close
                    // run.
                    try {
                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val buffer = StringBuffer()
                    // The upload starts only when the bitmap was written; otherwise nothing is
                    // sent.
                    if (compressed) {
                        buffer.append("截屏成功 ")
                        //上传到OSS
                        requestOssTokenAndUpload(path)
                    } else {
                        buffer.append("截屏失败 ")
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格")
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格")
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            }

            override fun onMapScreenShot(bitmap: Bitmap?) {

            }
        }
        // The request is asynchronous; the file is written in the callback.
        aMap.getMapScreenShot(callback)
    }

    /**
     * The token request stores these and uploadFileToOss reads them, so the token must arrive
     * before an upload starts.
     */
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null

    /**
     * 获取 OSS Token
     * */
    private fun requestOssTokenAndUpload(
            filePath: String?
    ) {
        // Shown here and hidden either on token error or by the handler after the upload ends, so
        // the dialog spans both requests.
        ProgressDialogHelper.showProgressDialog()
        OkGo.get<BaseResponse<OSSBean>>("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        this@FriendLocationActivity.ossBean = response.body().data
                        // Builds temporary STS credentials from the token response; a missing
                        // field is passed on as null.
                        val credentialProvider = OSSStsTokenCredentialProvider(
                                ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken
                        )
                        val conf = ClientConfiguration()
                        // Sets 15 s connect and socket timeouts, at most 10 requests at once and
                        // up to 2 retries for a failed request.
                        conf.connectionTimeout = 15 * 1000 // 连接超时
                        conf.socketTimeout = 15 * 1000 // socket超时
                        conf.maxConcurrentRequest = 10 // 最大并发请求数
                        conf.maxErrorRetry = 2 // 失败后最大重试次数
                        // A new client is built on every send, using the endpoint from this token.
                        ossClient = OSSClient(
                                AgentApplication.instance().applicationContext, ossBean?.endpoint,
                                credentialProvider, conf
                        )

                        //上传 OSS
                        filePath?.apply {
                            uploadFileToOss(this)
                        }
                    }
                })
    }


    /**
     * 弹出并随即收起软键盘
     */
    fun showKeyboard(et: View) {
        // Forcing the keyboard up and then hiding it by window token leaves it closed.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
        imm.hideSoftInputFromWindow(et.windowToken, 0)
    }

    /**
     * Written by the upload success callback just before it signals the handler, which reads it.
     */
    private var uploadUrl: String? = null

    /**
     * 获取到 OSS Token 后上传图片到阿里云
     * @param fileUrl String 图片的本地地址
     * */
    private fun uploadFileToOss(fileUrl: String){
        // 构造上传请求
        val ossPath =  "${ossBean?.dir}/mapCover/${DateUtil.getCurrentDateString()}/${System.currentTimeMillis()}"
        // The object key is the token's dir, then mapCover, the current date string and the
        // millisecond time, so each upload gets its own key.
        val put = PutObjectRequest(
                ossBean?.bucketName, ossPath, fileUrl
        )
        ossClient?.asyncPutObject(
                put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // Public address of the uploaded object, built from the same key.
                val staticPath = "https://files.example/$ossPath"
                uploadUrl = staticPath
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }

            override fun onFailure(
                    request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?
            ) {
                // A failure signals the handler first, then logs the client and service error
                // details.
                val msg = Message()
                msg.what = 2
                handler.sendMessage(msg)
                // 请求异常
                clientExcepion?.printStackTrace()
                // 服务异常
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        }
        )
    }
}
