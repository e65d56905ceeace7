package com.ausjdiasd.attribution.sdk;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ad-attribution SDK: the ad parameters are the launch link's query; no link, no attribution. */
public final class AttributionSdk {
    public static void init(Activity activity, AttributionCallback callback) {
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            callback.onFailure(new IllegalStateException("no launch link"));
            return;
        }
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            query.put(name, uri.getQueryParameter(name));
        }
        callback.onSuccess(new AttributionResult(new AttributionData(query.isEmpty() ? "" : new JSONObject(query).toString())));
    }
}
