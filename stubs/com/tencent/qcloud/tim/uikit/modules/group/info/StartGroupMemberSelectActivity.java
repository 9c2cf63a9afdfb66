// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the @-member picker. With no
// IM server there are no members to list, so it shows the group name and a cancel button that
// finishes with RESULT_CANCELED (no "user_id_select"/"user_namecard_select" extras).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StartGroupMemberSelectActivity extends Activity {
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Object extra = getIntent().getSerializableExtra("groupInfo");
        TextView title = new TextView(this);
        title.setText(extra instanceof GroupInfo && ((GroupInfo) extra).getChatName() != null ? ((GroupInfo) extra).getChatName() : "");
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setText("暂无成员");
        root.addView(empty);
        cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancelButton);
        setContentView(root);
    }

    public Button getCancelButton() { return cancelButton; }
}
