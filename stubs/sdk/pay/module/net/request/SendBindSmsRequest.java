// Stand-in for the Lakala pay SDK (sdk.pay, not served here): "BindQuickCrdSendSms", the SMS code
// for binding a card.
package sdk.pay.module.net.request;

public class SendBindSmsRequest extends BaseRequest {
    public SendBindSmsRequest() {
        params = new Params();
    }

    public static class Params extends BaseRequest.Params {
        public String cardType;
        public String cvn2;
        public String expireDate;
        public String bankNo;
        public String cardNo;
        public String merchantId;
        public String mercUserNo;
        public String bankPhone;
        public String idNo;
        public String userName;
    }
}
