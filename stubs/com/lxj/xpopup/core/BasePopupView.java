// Stand-in for XPopup (com.lxj.xpopup, not served here): the popup base. A FrameLayout that show()
// lays over the current Activity's content (android.R.id.content) and dismiss() takes away again.
// The first show() inflates getImplLayoutId() (or the content a code-built popup makes) and then
// calls onCreate() once; onDestroy() runs when the host Activity is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** Where the content sits in the overlay; CENTER content wraps, other gravities span the width. */
    protected int popupGravity = Gravity.CENTER;
    private FrameLayout content;
    private boolean created, showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        // The overlay itself is the "outside": content taps are caught by the clickable content.
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Content of popups built in code; used when getImplLayoutId() is 0. */
    protected View createContent() {
        return null;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        final Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup stand-in: no Activity to show " + getClass().getName() + " in");
        }
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            content = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int w, int h) {
                    int max = BasePopupView.this.getMaxHeight();
                    if (max > 0) {
                        int size = MeasureSpec.getMode(h) == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(h));
                        h = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(w, h);
                }
            };
            content.setClickable(true);
            int id = getImplLayoutId();
            View impl = id > 0 ? LayoutInflater.from(getContext()).inflate(id, content, false) : createContent();
            if (impl != null) content.addView(impl);
            int width = popupGravity == Gravity.CENTER ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            addView(content, new LayoutParams(width, LayoutParams.WRAP_CONTENT, popupGravity));
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View at = popupInfo.atView;
        if (at != null && popupGravity == Gravity.TOP) {
            // Part-shadow popups start right under the view they are attached to.
            int[] a = new int[2], p = new int[2];
            at.getLocationInWindow(a);
            parent.getLocationInWindow(p);
            lp.topMargin = Math.max(0, a[1] + at.getHeight() - p[1]);
        }
        parent.addView(this, lp);
        showing = true;
        requestFocus();
        if (!created) {
            created = true;
            onCreate();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (src, e) -> {
                    if (e != Lifecycle.Event.ON_DESTROY) return;
                    if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
                    showing = false;
                    onDestroy();
                });
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The Activity behind a context; else the top Activity utilcode tracks (for application contexts). */
    static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        try {
            return ActivityUtils.getTopActivity();
        } catch (Throwable t) {
            return null;
        }
    }
}
