package com.cocos.afsdk;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the AppsFlyer wrapper: it reports generated ids, then the launch link and its query. */
public final class appsFlyerClass {
    public interface OnResultListener {
        void onGetGID(String mGid, String mAppflyerID);

        void onGetID(String deepLinkID, String af_sub3, String af_sub4, String af_sub5, String mJson);

        void onGetLink(String deepLinkStr);
    }

    public static void init(Activity activity, OnResultListener listener) {
        listener.onGetGID(UUID.randomUUID().toString(), Long.toString(UUID.randomUUID().getMostSignificantBits() >>> 1));
        Uri uri = activity.getIntent().getData();
        if (uri != null) {
            Map<String, String> query = new LinkedHashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
            listener.onGetLink(uri.toString());
            listener.onGetID(query.getOrDefault("deep_link_value", ""), query.getOrDefault("af_sub3", ""),
                    query.getOrDefault("af_sub4", ""), query.getOrDefault("af_sub5", ""), new JSONObject(query).toString());
        }
    }
}
