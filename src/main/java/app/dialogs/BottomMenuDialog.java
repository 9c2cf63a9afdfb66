/*
 * Shows a full-width menu anchored to the bottom of the screen, built from a list of entries and a
 * cancel button. The adapter and list are wired up in onCreate, which runs on the first show.
 * Tapping a row reports its position to the OnItemSelectListener and then closes the dialog.
 * show() lets outside touches dismiss the dialog and then resizes the window once it is displayed.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.rendadex.agent.R;
import com.rendadex.agent.entity.BottomMenuDataBean;
import com.rendadex.agent.view.DisplayCompleteListView;

import java.util.List;

public class BottomMenuDialog extends Dialog {
    private List<BottomMenuDataBean> items;
    private DisplayCompleteListView listView;
    private Button cancelButton;
    private Context context;
    private OnItemSelectListener listener;
    BottomMenuAdapter adapter;

    public BottomMenuDialog(Context context, List<BottomMenuDataBean> items, OnItemSelectListener listener) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Pins the window to the bottom edge at full width and content height. It does nothing if the
     * window or its attributes are null.
     */
    private void setDialogLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_menu_dialog);
        listView = findViewById(R.id.bottom_menu_list);
        cancelButton = findViewById(R.id.bottom_menu_cancel_button);
        adapter = new BottomMenuAdapter(context, items);
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so a listener must be passed to the
                // constructor. The index is the row's position in items.
                listener.onItemSelected(position);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        super.show();
        // Layout attributes are applied after super.show(), once the window is set up for display.
        setDialogLayout();
    }

    /**
     * Receives the zero-based position of the tapped menu row.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}
