/*
 * Starts AppCcActivity under Robolectric and checks what onCreate, the attribution and AppsFlyer
 * listeners, the token callbacks and the push service leave in the activity's fields. It also
 * checks what they send to the script. Those messages are read back from the log under the tag
 * JsbBridgeWrapper, where each message is the event name, a space and the argument. start() drains
 * the main looper because the answers are posted with runOnUiThread.
 */
package com.cocos.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ausjdiasd.attribution.sdk.*;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppCcActivityTest {
    /**
     * The query feeds attribution through pixel_id, fbc, fbp and campaign_id, and AppsFlyer
     * through deep_link_value and af_sub3.
     */
    static final String LINK = "mygame://open?deep_link_value=dl&af_sub3=s3&pixel_id=px&fbc=fc&fbp=fp&campaign_id=cp";

    /** What reached the script under event, oldest first. */
    static List<String> sent(String event) {
        // Matching the name plus a space keeps one event apart from a longer name that starts with
        // it; the substring then drops the name and the space.
        return ShadowLog.getLogsForTag("JsbBridgeWrapper").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(event + " ")).map(msg -> msg.substring(event.length() + 1))
                .collect(Collectors.toList());
    }

    static AppCcActivity start(Intent intent) {
        AppCcActivity activity = Robolectric.buildActivity(AppCcActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String attribution(AppCcActivity a) {
        return String.join("|", a.deepLinkID, a.af_sub3, a.af_sub4, a.af_sub5, a.mJson);
    }

    @Test
    public void startWithDeepLinkFillsFieldsAndReports() throws Exception {
        AppCcActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).putExtra("promo", "gift"));
        assertSame(a, AppCcActivity.instance);
        assertFalse(a.adid.isEmpty() || a.mGid.isEmpty() || a.mAppflyerID.isEmpty());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), a.fcmToken);
        assertEquals(LINK, a.deepLinkStr);
        // Attribution's four values survive AppsFlyer's dl and s3, because AppsFlyer fills only
        // fields that are still empty.
        assertTrue(attribution(a).startsWith("px|fc|fp|cp|"));
        assertEquals("dl", new JSONObject(a.mJson).getString("deep_link_value"));
        // The link is intent data, not an extra, so only promo appears in mNotify.
        assertEquals("{\"promo\":\"gift\"}", a.mNotify);
        List<String> reports = sent("GetdeepLinkIDCallBack");
        // The last report is checked because each listener reports once.
        JSONObject last = new JSONObject(reports.get(reports.size() - 1));
        assertEquals(attribution(a) + "|" + LINK, String.join("|", last.getString("deepLinkID"), last.getString("af_sub3"),
                last.getString("af_sub4"), last.getString("af_sub5"), last.getString("mJson"), last.getString("deepLinkStr")));
    }

    @Test
    public void attributionOverwritesAndAppsFlyerFillsOnlyEmptyFields() {
        AppCcActivity a = start(new Intent(Intent.ACTION_MAIN));
        AttributionCallbackHandler handler = new AttributionCallbackHandler(a);
        AppsFlyerResultListener appsFlyer = new AppsFlyerResultListener(a);
        appsFlyer.onGetID("d", "s3", "s4", "s5", "j");
        handler.onSuccess(new AttributionResult(new AttributionData("{\"pixel_id\":\"p\",\"fbc\":\"c\"}")));
        // Attribution overwrites all four: d becomes p, s3 becomes c, and s4 and s5 become empty
        // because fbp and campaign_id are missing.
        assertEquals("p|c|||{\"pixel_id\":\"p\",\"fbc\":\"c\"}", attribution(a));
        appsFlyer.onGetID("d2", "x3", "x4", "x5", "j2");
        // Only the two emptied fields take x4 and x5; d2, x3 and j2 are dropped.
        assertEquals("p|c|x4|x5|{\"pixel_id\":\"p\",\"fbc\":\"c\"}", attribution(a));
        handler.onSuccess(new AttributionResult(new AttributionData("")));
        // Empty ad parameters clear mJson only and leave the other four as they were.
        assertEquals("p|c|x4|x5|", attribution(a));
        // Four reports: each of the four listener calls above reports once.
        assertEquals(4, sent("GetdeepLinkIDCallBack").size());

        // Malformed JSON throws out of onSuccess, and a result with no data changes nothing and
        // reports nothing.
        assertThrows(RuntimeException.class, () -> handler.onSuccess(new AttributionResult(new AttributionData("{bad"))));
        handler.onSuccess(new AttributionResult(null));
        assertEquals("p|c|x4|x5|", attribution(a));
        assertEquals(4, sent("GetdeepLinkIDCallBack").size());
    }

    @Test
    public void failedTokenTaskKeepsEarlierToken() {
        AppCcActivity a = start(new Intent(Intent.ACTION_MAIN));
        a.fcmToken = "old";
        new AttributionCallbackHandler(a).onComplete(Tasks.forException(new IOException("offline")));
        new MultiCallback(0, a).onComplete(Tasks.forException(new IOException("offline")));
        assertEquals("old", a.fcmToken);
        // Two failed tasks give one reply, the kept token "old".
        assertEquals(List.of("old"), sent("GetFCMTokenCallBack"));
    }

    @Test
    public void pushMessageReachesMessage() {
        AppCcActivity a = start(new Intent(Intent.ACTION_MAIN));
        // The extras become the message's data map, so title appears in mMessage.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "hi");
        Robolectric.buildService(AppMessagingService.class, message).create().startCommand(0, 1);
        assertEquals("{\"title\":\"hi\"}", a.mMessage);
    }
}
