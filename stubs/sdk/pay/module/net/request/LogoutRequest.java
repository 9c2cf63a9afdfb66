// Stand-in for the Lakala pay SDK (sdk.pay, not served here): "UserLogOutFromSdk".
package sdk.pay.module.net.request;

public class LogoutRequest extends BaseRequest {
    public LogoutRequest() {
        params = new Params();
    }

    public static class Params extends BaseRequest.Params {
        public String merchantId;
        public String mercUserNo;
    }
}
