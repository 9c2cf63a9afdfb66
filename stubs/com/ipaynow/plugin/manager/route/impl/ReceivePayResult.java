// Stand-in for ipaynow's ReceivePayResult (com.ipaynow.plugin, not served here): payment stand-in.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
