// Stand-in for the Lakala pay SDK (sdk.pay, not served here): a failed request.
package sdk.pay.core;

public class RequestError {
    private final String message;

    public RequestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
