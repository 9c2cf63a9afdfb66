// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): general settings
// (the app only creates one with the defaults).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
