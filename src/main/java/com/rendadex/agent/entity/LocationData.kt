package com.rendadex.agent.entity

/**
 * 定位/选中的位置：经纬度、名称和附加信息
 */
class LocationData(var lat: Double, var lng: Double, var name: String?, var extra: String?)
