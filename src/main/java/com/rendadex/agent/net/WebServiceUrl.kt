/*
 * Keeps the H5 base address private and exposes it only through the companion's getWebBaseUrl.
 */
package com.rendadex.agent.net

/**
 * H5 页面地址
 */
class WebServiceUrl {
    companion object {
        private const val WEB_BASE_URL = "https://h5.service.example"

        fun getWebBaseUrl(): String {
            return WEB_BASE_URL
        }
    }
}
