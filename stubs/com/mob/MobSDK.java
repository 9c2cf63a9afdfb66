// Stand-in for MobSDK (com.mob, not served here): plain; keeps the privacy-policy grant, talks to no server.
package com.mob;

public final class MobSDK {
    private static Boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }

    /** Test hook: the last grant submitted, or null if none. */
    public static Boolean getPolicyGranted() {
        return policyGranted;
    }
}
