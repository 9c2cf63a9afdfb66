// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the configuration bundle
// handed to TUIKit.init (void setters, so Kotlin property syntax works).
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private static TUIKitConfigs configs = new TUIKitConfigs();
    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig;

    public static TUIKitConfigs getConfigs() { return configs; }

    public static void setConfigs(TUIKitConfigs c) { configs = c; }

    public V2TIMSDKConfig getSdkConfig() { return sdkConfig; }

    /**
     * Returns void here; TUIKit's setters on TUIKitConfigs return the TUIKitConfigs itself, so
     * they can be chained.
     */
    public void setSdkConfig(V2TIMSDKConfig sdkConfig) { this.sdkConfig = sdkConfig; }

    public CustomFaceConfig getCustomFaceConfig() { return customFaceConfig; }

    public void setCustomFaceConfig(CustomFaceConfig c) { this.customFaceConfig = c; }

    public GeneralConfig getGeneralConfig() { return generalConfig; }

    public void setGeneralConfig(GeneralConfig generalConfig) { this.generalConfig = generalConfig; }
}
