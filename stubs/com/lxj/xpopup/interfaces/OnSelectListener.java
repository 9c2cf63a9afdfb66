// Stand-in for XPopup (com.lxj.xpopup, not served here): called with the row a list popup's user tapped.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
