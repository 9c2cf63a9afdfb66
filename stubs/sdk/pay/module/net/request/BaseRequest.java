// Stand-in for the Lakala pay SDK (sdk.pay, not served here): a request's params (every public field,
// by its name, goes into the JSON that build() makes) and its response (parse fills it from an answer).
package sdk.pay.module.net.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public abstract class BaseRequest {
    public Params params;
    public Response response = new Response();

    public static class Params {
        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                for (Field field : getClass().getFields()) json.put(field.getName(), field.get(this));
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
    }

    public static class Response {
        public void parse(JSONObject root) {
        }
    }
}
