// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup that opens right under its atView,
// shading only the area below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
        popupGravity = Gravity.TOP;
    }
}
