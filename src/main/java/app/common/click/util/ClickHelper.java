/*
 * Adapts the library's debouncing click listener so that a subclass implements onSingleClick, and
 * each debounced click is forwarded to it unchanged.
 */
package app.common.click.util;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;

/**
 * 防重复点击
 */
public class ClickHelper {

    public abstract static class SingleClickListener extends ClickUtils.OnDebouncingClickListener {

        public abstract void onSingleClick(View v);

        @Override
        public void onDebouncingClick(View v) {
            onSingleClick(v);
        }
    }
}
