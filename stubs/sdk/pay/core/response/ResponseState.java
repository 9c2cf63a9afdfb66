// Stand-in for the Lakala pay SDK (sdk.pay, not served here): code and message of the latest answer.
package sdk.pay.core.response;

public class ResponseState {
    public static ResponseState last;
    private final String code;
    private final String message;

    public ResponseState(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
