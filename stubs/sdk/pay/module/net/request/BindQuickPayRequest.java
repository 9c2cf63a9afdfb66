// Stand-in for the Lakala pay SDK (sdk.pay, not served here): "BindQuickCrdPayBySdk", bind the card
// and pay with the SMS code.
package sdk.pay.module.net.request;

public class BindQuickPayRequest extends BaseRequest {
    public BindQuickPayRequest() {
        params = new Params();
    }

    public static class Params extends BaseRequest.Params {
        public String merchantId;
        public String mercUserNo;
        public String msgCode;
        public String payType;
        public String extraInfo;
    }
}
