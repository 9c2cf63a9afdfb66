// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): base of fragments shown in
// the input bar's "more" panel (InputLayout.replaceMoreInput).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

public class BaseInputFragment extends Fragment {
}
