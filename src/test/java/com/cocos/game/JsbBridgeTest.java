/*
 * Drives JsbBridge the way the script would, through JsbBridgeWrapper.dispatchEventToNative, after
 * the activity has started. The answers are read back from the log with AppCcActivityTest.sent.
 * Because handlers post their replies to the UI thread, each batch of events is followed by idling
 * the main looper before the checks.
 */
package com.cocos.game;

import static com.cocos.game.AppCcActivityTest.sent;
import static com.cocos.game.AppCcActivityTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class JsbBridgeTest {
    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();

    @Test
    public void eachScriptEventIsAnswered() throws Exception {
        AppCcActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://open?pixel_id=px")).putExtra("n", "1"));
        a.mMessage = "{\"m\":\"2\"}";
        int volume = ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clearing drops the reports from start(), so get(0) of GetdeepLinkIDCallBack is the reply
        // to this test's own call.
        ShadowLog.clear();
        String[] events = {"GetLocale", "GetMediaVolume", "GetDeviceID", "GetdeepLinkID", "GetAFID", "GetPkgName",
                "GetFCMToken", "MessageReceived", "TapedNotify", "SetMediaVolume=5", "SetMediaVolume=loud", "Log=hello"};
        for (String event : events) {
            // Appending "=" and splitting with limit -1 always gives at least two parts:
            // "Log=hello" gives Log and hello, and "GetLocale" gives GetLocale and "".
            String[] nameAndArg = (event + "=").split("=", -1);
            bridge.dispatchEventToNative(nameAndArg[0], nameAndArg[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Locale.getDefault().toLanguageTag()), sent("localeChange"));
        // The starting volume comes first; SetMediaVolume=5 then answers 5, and "loud" fails to
        // parse and answers the unchanged 5.
        assertEquals(List.of(String.valueOf(volume), "5", "5"), sent("GetMediaVolumeCallBack"));
        assertEquals(List.of(a.adid), sent("GetDeviceIDCallBack"));
        // The link's pixel_id reaches deepLinkID through attribution.
        assertEquals("px", new JSONObject(sent("GetdeepLinkIDCallBack").get(0)).getString("deepLinkID"));
        assertEquals(List.of(a.mAppflyerID), sent("GetAFIDCallBack"));
        assertEquals(List.of("com.cocos.game"), sent("GetPkgNameCallBack"));
        assertEquals(List.of(FirebaseMessaging.getInstance().getToken().getResult()), sent("GetFCMTokenCallBack"));
        // mMessage was set directly above, so the reply is read from the field without sending any
        // push.
        assertEquals(List.of("{\"m\":\"2\"}"), sent("MessageReceivedCallBack"));
        assertEquals(List.of("{\"n\":\"1\"}"), sent("TapedNotifyCallBack"));
        assertTrue(ShadowLog.getLogsForTag("JsbBridge").stream().anyMatch(log -> log.msg.equals("hello")));
        // Exit is sent last because it finishes the activity.
        bridge.dispatchEventToNative("Exit", "");
        assertTrue(a.isFinishing());
    }

    @Test
    public void openUrlStartsViewOnlyWhenAnAppHandlesIt() {
        AppCcActivity a = start(new Intent(Intent.ACTION_MAIN));
        bridge.dispatchEventToNative("OpenURL", "https://example.org/page");
        shadowOf(Looper.getMainLooper()).idle();
        // With no app resolving the VIEW intent, OpenURL starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "org.example.Browser";
        // A resolver is registered for exactly this VIEW intent, so the second OpenURL has an app
        // to open.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")), browser);
        bridge.dispatchEventToNative("OpenURL", "https://example.org/page");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.org/page", started.getAction() + " " + started.getDataString());
    }
}
