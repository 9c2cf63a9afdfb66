// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the picker base. show()
// lays a dimmed overlay over the current Activity's content with a bottom panel: a bar holding the
// cancel text (default "取消") and "确定", over the wheels (NumberPickers). "确定" hands the choice to
// the select listener (returnData()) and dismisses; cancel calls the cancel listener and dismisses;
// a tap on the dimmed area dismisses.
package com.bigkoo.pickerview.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions mPickerOptions;
    /** The "确定" button; it is the view handed to the select listeners. */
    protected final TextView btnSubmit;
    private final LinearLayout wheels;
    private final FrameLayout root;
    private boolean showing;

    public BasePickerView(final PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) options.cancelListener.onClick(v);
            dismiss();
        });
        btnSubmit = button(options.textContentConfirm, options.textColorConfirm);
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnSubmit);
        panel.addView(bar);
        wheels = new LinearLayout(context);
        panel.addView(wheels);
        root.addView(panel, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    public void show() {
        if (showing) return;
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) throw new IllegalStateException("PickerView stand-in: no Activity to show in");
        ViewGroup parent = ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(root, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) root.getParent()).removeView(root);
    }

    public boolean isShowing() {
        return showing;
    }

    /** A new wheel, put in the panel when shown is true. */
    protected NumberPicker addWheel(boolean shown) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(mPickerOptions.textColorCenter);
        if (shown) wheels.addView(wheel, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the items' toString() texts on the wheel (one empty row when there are none). */
    protected static void setItems(NumberPicker wheel, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setPadding(36, 24, 36, 24);
        return b;
    }
}
