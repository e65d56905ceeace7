/*
 * A Runnable that carries an action code and a string value to the Cocos script side or to an
 * external app. Codes 0 to 8 each log the value through JsbBridge.logFun and dispatch it to script
 * under a fixed event name; case 3 also writes it to Logcat. Any other code treats the value as a
 * URI and opens it with an ACTION_VIEW intent.
 */
package com.cocos.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

public final class ScriptEventDispatcher implements Runnable {
    public final int action;
    public final String value;

    /**
     * The arguments come in the order value, action, the reverse of the field order, so callers
     * must pass the string first.
     */
    public ScriptEventDispatcher(String value, int action) {
        this.action = action;
        this.value = value;
    }

    @Override
    public final void run() {
        // Each case's event name must match the name the script side listens for; for example,
        // action 6 with a token value fires "GetFCMTokenCallBack" carrying that token.
        switch (this.action) {
            case 0:
                JsbBridge.logFun("appdebug localeChange " + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("localeChange", this.value);
                return;
            case 1:
                JsbBridge.logFun("GetMediaVolumeCallBack" + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetMediaVolumeCallBack", this.value);
                return;
            case 2:
                JsbBridge.logFun("GetDeviceIDCallBack" + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetDeviceIDCallBack", this.value);
                return;
            case 3:
                // Case 3 logs under a name ("deepLinkIDCallBack") that differs from the dispatched
                // event "GetdeepLinkIDCallBack".
                Log.d("appdebug", "GetdeepLinkIDCallBack=" + this.value);
                JsbBridge.logFun("deepLinkIDCallBack" + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetdeepLinkIDCallBack", this.value);
                return;
            case 4:
                JsbBridge.logFun("GetAFIDCallBack" + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetAFIDCallBack", this.value);
                return;
            case 5:
                JsbBridge.logFun("GetPkgNameCallBack" + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetPkgNameCallBack", this.value);
                return;
            case 6:
                JsbBridge.logFun("GetFCMTokenCallBack " + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetFCMTokenCallBack", this.value);
                return;
            case 7:
                JsbBridge.logFun("MessageReceivedCallBack " + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("MessageReceivedCallBack", this.value);
                return;
            case 8:
                JsbBridge.logFun("TapedNotifyCallBack " + this.value);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("TapedNotifyCallBack", this.value);
                return;
            // Reached by any code outside 0 to 8, including negative codes.
            default:
                // Open the given link in an external app, if one can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.value));
                // When no installed activity can handle the URI, nothing is opened and no error is
                // reported.
                if (intent.resolveActivity(AppCcActivity.getInstance().getPackageManager()) != null) {
                    AppCcActivity.getInstance().startActivity(intent);
                    return;
                }
                return;
        }
    }
}
