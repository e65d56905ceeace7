/*
 * Adapts one script-event listener slot to a static handler in JsbBridge. The index given at
 * construction chooses which onScriptEventN receives each event string, so a separate instance is
 * created per handler.
 */
package com.cocos.game;

import com.cocos.lib.JsbBridgeWrapper;

public final class ScriptEventRouter implements JsbBridgeWrapper.OnScriptEventListener {
    /**
     * Indexes 0 to 11 map to the handler with the same number; any other value, including 12 or a
     * negative number, falls to onScriptEvent12.
     */
    public final int handlerIndex;

    public ScriptEventRouter(int handlerIndex) {
        this.handlerIndex = handlerIndex;
    }

    @Override
    public final void onScriptEvent(String str) {
        // The string is passed through unchanged; for example, an instance built with 3 forwards
        // every event it receives to JsbBridge.onScriptEvent3.
        switch (this.handlerIndex) {
            case 0:
                JsbBridge.onScriptEvent0(str);
                return;
            case 1:
                JsbBridge.onScriptEvent1(str);
                return;
            case 2:
                JsbBridge.onScriptEvent2(str);
                return;
            case 3:
                JsbBridge.onScriptEvent3(str);
                return;
            case 4:
                JsbBridge.onScriptEvent4(str);
                return;
            case 5:
                JsbBridge.onScriptEvent5(str);
                return;
            case 6:
                JsbBridge.onScriptEvent6(str);
                return;
            case 7:
                JsbBridge.onScriptEvent7(str);
                return;
            case 8:
                JsbBridge.onScriptEvent8(str);
                return;
            case 9:
                JsbBridge.onScriptEvent9(str);
                return;
            case 10:
                JsbBridge.onScriptEvent10(str);
                return;
            case 11:
                JsbBridge.onScriptEvent11(str);
                return;
            default:
                JsbBridge.onScriptEvent12(str);
                return;
        }
    }
}
