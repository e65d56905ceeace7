/*
 * Registers one router per name in EVENTS with the engine's script bridge; the router for slot i
 * calls onScriptEvent{i}. Each handler reads a value from the device or from AppCcActivity's
 * fields and sends it back on the UI thread, with an action number that matches its slot. Every
 * handler goes through AppCcActivity.getInstance(), so none can run before the activity's onCreate
 * has set it. No handler waits for an SDK, except GetFCMToken, which answers when its token task
 * completes.
 */
package com.cocos.game;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

/** The Java side of the script events: slot i of EVENTS is handled by onScriptEvent{i}. */
public final class JsbBridge {
    /**
     * The position of a name is its handler's number, so inserting a name shifts every later
     * handler.
     */
    static final String[] EVENTS = {"GetLocale", "GetMediaVolume", "GetDeviceID", "GetdeepLinkID", "GetAFID",
            "GetPkgName", "GetFCMToken", "MessageReceived", "TapedNotify", "OpenURL", "SetMediaVolume", "Log", "Exit"};

    public static void init() {
        for (int i = 0; i < EVENTS.length; i++) {
            JsbBridgeWrapper.getInstance().addScriptEventListener(EVENTS[i], new ScriptEventRouter(i));
        }
    }

    public static void logFun(String msg) {
        Log.d("JsbBridge", msg);
    }

    private static void answer(String value, int action) {
        AppCcActivity.getInstance().runOnUiThread(new ScriptEventDispatcher(value, action));
    }

    private static AudioManager audio() {
        return (AudioManager) AppCcActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void onScriptEvent0(String arg) {
        answer(Locale.getDefault().toLanguageTag(), 0);
    }

    public static void onScriptEvent1(String arg) {
        // The answer is the music stream's volume index in device steps, not a percentage.
        answer(String.valueOf(audio().getStreamVolume(AudioManager.STREAM_MUSIC)), 1);
    }

    public static void onScriptEvent2(String arg) {
        answer(AppCcActivity.getInstance().adid, 2);
    }

    public static void onScriptEvent3(String arg) {
        AppCcActivity.getInstance().reportAf();
    }

    public static void onScriptEvent4(String arg) {
        answer(AppCcActivity.getInstance().mAppflyerID, 4);
    }

    public static void onScriptEvent5(String arg) {
        answer(AppCcActivity.getInstance().getPackageName(), 5);
    }

    public static void onScriptEvent6(String arg) {
        // Asks for a fresh token instead of reading fcmToken, so the reply is sent when the task
        // completes, not from here.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MultiCallback(0, AppCcActivity.getInstance()));
    }

    public static void onScriptEvent7(String arg) {
        answer(AppCcActivity.getInstance().mMessage, 7);
    }

    public static void onScriptEvent8(String arg) {
        answer(AppCcActivity.getInstance().mNotify, 8);
    }

    /** OpenURL: action 9 is the dispatcher's default, which opens the link. */
    public static void onScriptEvent9(String arg) {
        answer(arg, 9);
    }

    /** SetMediaVolume: a value that is not a whole number leaves the volume as it is. */
    public static void onScriptEvent10(String arg) {
        try {
            // The trim lets " 5 " through, and flag 0 changes the volume without showing the
            // system volume panel.
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(arg.trim()), 0);
        } catch (NumberFormatException e) {
            logFun("SetMediaVolume: not a number: " + arg);
        }
        // Always answers with the volume read back from the device, whether or not the parse
        // worked. The test sends 5 and then "loud", and gets 5 both times.
        onScriptEvent1(arg);
    }

    public static void onScriptEvent11(String arg) {
        // Logged at debug level under the tag JsbBridge.
        logFun(arg);
    }

    public static void onScriptEvent12(String arg) {
        // Only finishes the activity; it does not stop the process.
        AppCcActivity.getInstance().finish();
    }
}
