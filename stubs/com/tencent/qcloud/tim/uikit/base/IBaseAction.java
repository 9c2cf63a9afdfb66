// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): marker for "more" panel actions.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}
