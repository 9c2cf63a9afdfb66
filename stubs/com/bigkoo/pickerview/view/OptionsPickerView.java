// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a two-level options
// picker (first column, and the second column of the first's current item).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1, wheel2;
    private List<? extends List<? extends T>> items2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(true);
        wheel2 = addWheel(true);
        wheel1.setOnValueChangedListener((p, old, now) -> fillSecond(mPickerOptions.restoreItem ? 0 : wheel2.getValue()));
    }

    /** Wildcard types so Kotlin callers can pass lists of a subtype of T. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        items2 = options2Items;
        setItems(wheel1, options1Items, 0);
        fillSecond(0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        fillSecond(option2);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0, btnSubmit);
        }
    }

    private void fillSecond(int selected) {
        int first = wheel1.getValue();
        setItems(wheel2, items2 != null && first < items2.size() ? items2.get(first) : null, selected);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
    }
}
