// Stand-in for XPopup (com.lxj.xpopup, not served here): called when a confirm popup's "确定" is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
