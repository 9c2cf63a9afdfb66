// Stand-in for the carrier one-key login service behind app.login.LoginUtil (it needs a SIM and the
// carrier's server): plain; it hands back a fresh token for this device, which the backend trades
// for the login.
package onekey;

import android.content.Context;

import java.util.UUID;

public final class OneKeyLoginService {
    public interface TokenListener {
        void onToken(String token);
    }

    public static void getToken(Context context, TokenListener listener) {
        listener.onToken("onekey-" + UUID.randomUUID());
    }
}
