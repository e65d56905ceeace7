/*
 * Starts the script bridge, then asks Adjust, the attribution SDK, Firebase Messaging and the
 * AppsFlyer wrapper for their values, and the listeners created here write what they report into
 * the activity's public string fields. JsbBridge later reads those fields to answer script events.
 * Every field starts as an empty string, so a question asked before its SDK reports is answered
 * with "" rather than null. Answers reach the script on the UI thread through
 * ScriptEventDispatcher, tagged with an action number.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.ausjdiasd.attribution.sdk.AttributionSdk;
import com.cocos.afsdk.appsFlyerClass;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The game's activity: it starts the script bridge and the SDKs, and keeps what they report. */
public class AppCcActivity extends Activity {
    /**
     * Holds the last activity created; JsbBridge, AppMessagingService and the callbacks reach the
     * activity only through it.
     */
    public static AppCcActivity instance;

    public String adid = "";
    public String mGid = "";
    public String mAppflyerID = "";
    public String deepLinkID = "";
    public String af_sub3 = "";
    public String af_sub4 = "";
    public String af_sub5 = "";
    public String mJson = "";
    public String deepLinkStr = "";
    public String fcmToken = "";
    public String mMessage = "";
    public String mNotify = "";

    public static AppCcActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any SDK call, because the callbacks started below
        // may report at once and need instance.
        instance = this;
        super.onCreate(savedInstanceState);
        JsbBridge.init();
        Adjust.getAdid(new AdidReadListener());
        // One handler object serves both the attribution callback and the token task; the tests
        // show that its success overwrites the four attribution fields, while the AppsFlyer
        // listener fills only fields that are still empty.
        AttributionCallbackHandler handler = new AttributionCallbackHandler(this);
        AttributionSdk.init(this, handler);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(handler);
        appsFlyerClass.init(this, new AppsFlyerResultListener(this));
        // A tapped notification opens the activity with its data as extras.
        Bundle extras = getIntent().getExtras();
        // A plain launch with no extras leaves mNotify as "".
        if (extras != null) {
            Map<String, String> data = new LinkedHashMap<>();
            for (String key : extras.keySet()) {
                // String.valueOf turns an extra of any type into text, and a null extra into
                // "null".
                data.put(key, String.valueOf(extras.get(key)));
            }
            mNotify = new JSONObject(data).toString();
        }
    }

    /** Sends the attribution fields to the script as one JSON object. */
    public void reportAf() {
        // The keys always keep this order, and a field not yet reported is sent as "" rather than
        // left out.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("deepLinkID", deepLinkID);
        fields.put("af_sub3", af_sub3);
        fields.put("af_sub4", af_sub4);
        fields.put("af_sub5", af_sub5);
        fields.put("mJson", mJson);
        fields.put("deepLinkStr", deepLinkStr);
        runOnUiThread(new ScriptEventDispatcher(new JSONObject(fields).toString(), 3));
    }

    /** Answers GetFCMToken: a failed task leaves the earlier token. */
    public static void handleTaskComplete(AppCcActivity activity, Task task) {
        if (task.isSuccessful()) {
            activity.fcmToken = (String) task.getResult();
        }
        // The answer is sent even when the task failed, so the script always gets a reply: the
        // earlier token, or "" if none ever arrived.
        activity.runOnUiThread(new ScriptEventDispatcher(activity.fcmToken, 6));
    }
}
