// Stand-in for the Lakala pay SDK (sdk.pay, not served here): "QryCrdInfo", the card behind a card
// number. The answer's "cardInfo" object holds supportFlag ("0" not supported), bankNo, bankName,
// cardType ("0" debit, "1" credit) and cardNoLast.
package sdk.pay.module.net.request;

import org.json.JSONObject;

public class QueryCardInfoRequest extends BaseRequest {
    public QueryCardInfoRequest() {
        params = new Params();
        response = new Response();
    }

    public static class Params extends BaseRequest.Params {
        public String cardNo;
    }

    public static class Response extends BaseRequest.Response {
        public CardInfo cardInfo = new CardInfo(new JSONObject());

        @Override
        public void parse(JSONObject root) {
            JSONObject info = root.optJSONObject("cardInfo");
            cardInfo = new CardInfo(info != null ? info : new JSONObject());
        }
    }

    public static class CardInfo {
        private final JSONObject json;

        CardInfo(JSONObject json) {
            this.json = json;
        }

        public String getSupportFlag() { return json.optString("supportFlag"); }

        public String getBankNo() { return json.optString("bankNo"); }

        public String getBankName() { return json.optString("bankName"); }

        public String getCardType() { return json.optString("cardType"); }

        public String getCardNoLast() { return json.optString("cardNoLast"); }
    }
}
