/*
 * Handles two asynchronous results for the activity: the FCM registration token task and an
 * attribution lookup. The token from a successful task is stored in fcmToken. A successful
 * attribution parses its ad-params JSON into deepLinkID and af_sub3 to af_sub5, overwriting
 * whatever is already there. It then stores the raw JSON in mJson and triggers reportAf.
 * AppsFlyerResultListener.onGetID only fills fields that are still empty, so values written here
 * take precedence over it.
 */
package com.cocos.game;

import android.util.Log;

import com.ausjdiasd.attribution.sdk.AttributionCallback;
import com.ausjdiasd.attribution.sdk.AttributionData;
import com.ausjdiasd.attribution.sdk.AttributionResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributionCallbackHandler implements AttributionCallback, OnCompleteListener {
    public final AppCcActivity activity;

    public AttributionCallbackHandler(AppCcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task leaves fcmToken unchanged.
        if (!task.isSuccessful()) {
            Log.d("TAG_FCM", "Fetching FCM registration token failed");
            return;
        }
        String token = (String) task.getResult();
        // The log text comes from the "msg_token_fmt" string resource, looked up by name at
        // runtime and formatted with the token.
        Log.d("TAG_FCM", this.activity.getString(this.activity.getResources().getIdentifier("msg_token_fmt", "string", this.activity.getPackageName()), token));
        this.activity.fcmToken = token;
    }

    @Override
    public void onSuccess(AttributionResult attributionResult) {
        Log.d("appdebug", "at = " + attributionResult.toString());
        AttributionData data = attributionResult.getAttributionData();
        if (data != null) {
            String adParamsJson = data.getAdParamsJson();
            Log.d("appdebug", "at adParamsJson = " + adParamsJson);
            if (!adParamsJson.isEmpty()) {
                try {
                    JSONObject jSONObject = new JSONObject(adParamsJson);
                    // optString returns an empty string for a missing key. For example, JSON
                    // without "campaign_id" sets af_sub5 to "", which onGetID can later fill.
                    this.activity.deepLinkID = jSONObject.optString("pixel_id");
                    this.activity.af_sub3 = jSONObject.optString("fbc");
                    this.activity.af_sub4 = jSONObject.optString("fbp");
                    this.activity.af_sub5 = jSONObject.optString("campaign_id");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // This also runs when the JSON was empty, so mJson is set and reportAf still fires;
            // null attribution data skips both.
            this.activity.mJson = data.getAdParamsJson();
            AppCcActivity.instance.reportAf();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.d("appdebug", "at = error");
    }

}
