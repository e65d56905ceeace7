package com.cocos.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Cocos engine's script bridge. With no script engine here, what would reach the script is
 * logged, and dispatchEventToNative is the script's side. One listener per event: a later one replaces it.
 */
public final class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();
    private final Map<String, OnScriptEventListener> listeners = new HashMap<>();

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public void addScriptEventListener(String event, OnScriptEventListener listener) {
        // Replaces the earlier listener, unlike the Cocos JsbBridgeWrapper, which keeps every
        // listener added for an event and calls them all.
        listeners.put(event, listener);
    }

    public void dispatchEventToScript(String event, String arg) {
        Log.d("JsbBridgeWrapper", event + " " + arg);
    }

    public void dispatchEventToNative(String event, String arg) {
        OnScriptEventListener listener = listeners.get(event);
        if (listener != null) {
            listener.onScriptEvent(arg);
        }
    }
}
