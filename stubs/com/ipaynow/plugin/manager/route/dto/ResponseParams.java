// Stand-in for ipaynow's ResponseParams (com.ipaynow.plugin, not served here): payment stand-in; the
// result handed to ReceivePayResult ("00" paid, "01"/"02"/"03" not paid).
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
