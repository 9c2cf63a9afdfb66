/*
 * Shows one received location on an AMap map. The camera is centered on the lat and lng extras at
 * zoom 16, and a marker titled with adr is dropped there. The name and address texts are filled
 * from adr and info. Each lifecycle callback of the activity is forwarded to the MapView's
 * matching method.
 */
package com.rendadex.agent.business.map

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity

/**
 * 查看聊天中收到的位置：extras lat、lng（double），adr 名称，info 地址
 */
class MapActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        // Missing extras default to 0.0, so the map would center on latitude and longitude zero.
        val latLng = LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0))
        val mapView = findViewById<MapView>(R.id.mapView)
        // Must run before the map is used; it is passed the saved state so the map view can
        // restore itself.
        mapView.onCreate(savedInstanceState)
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        mapView.map.addMarker(MarkerOptions().position(latLng).title(intent.getStringExtra("adr")))
        findViewById<TextView>(R.id.name).text = intent.getStringExtra("adr")
        findViewById<TextView>(R.id.address).text = intent.getStringExtra("info")
        setOnClickListener(findViewById(R.id.backLayout))
    }

    /**
     * A tap on backLayout closes the screen. Other clicks go only to the base class.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.backLayout) finish()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }
}
