// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): custom emoji settings
// (the app only creates one with the defaults; no emoji panel here).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
