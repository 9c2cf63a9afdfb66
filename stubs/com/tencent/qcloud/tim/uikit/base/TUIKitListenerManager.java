// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): registry of chat listeners.
package com.tencent.qcloud.tim.uikit.base;

import java.util.ArrayList;
import java.util.List;

public class TUIKitListenerManager {
    private static final TUIKitListenerManager INSTANCE = new TUIKitListenerManager();
    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() { return INSTANCE; }

    public synchronized void addChatListener(TUIChatControllerListener listener) {
        if (listener != null) chatListeners.add(listener);
    }

    public synchronized void removeChatListener(TUIChatControllerListener listener) {
        if (listener != null) chatListeners.remove(listener);
    }

    /** A copy of the registered listeners, in the order they were added. */
    public synchronized List<TUIChatControllerListener> getTUIChatListeners() { return new ArrayList<>(chatListeners); }

    public synchronized void clear() { chatListeners.clear(); }
}
