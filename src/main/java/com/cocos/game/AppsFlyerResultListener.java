/*
 * Receives AppsFlyer SDK results and copies them into fields of the activity passed to the
 * constructor. onGetGID and onGetLink overwrite their fields on every call. onGetID only fills
 * fields that are still empty, then calls reportAf on the static activity instance.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.afsdk.appsFlyerClass;

public final class AppsFlyerResultListener implements appsFlyerClass.OnResultListener {
    public final AppCcActivity activity;

    public AppsFlyerResultListener(AppCcActivity activity) {
        this.activity = activity;
    }

    public final void onGetGID(String mGid, String mAppflyerID) {
        this.activity.mGid = mGid;
        this.activity.mAppflyerID = mAppflyerID;
        Log.d("TAG_AF", "123 ###gid" + mGid + "#AppflyerID" + mAppflyerID);
    }

    public final void onGetID(String deepLinkID, String af_sub3, String af_sub4, String af_sub5, String mJson) {
        // Only an empty string counts as unset, so a value already stored by another source is
        // kept, and a field holding null is never replaced.
        if ("".equals(this.activity.deepLinkID)) {
            this.activity.deepLinkID = deepLinkID;
        }
        if ("".equals(this.activity.af_sub3)) {
            this.activity.af_sub3 = af_sub3;
        }
        if ("".equals(this.activity.af_sub4)) {
            this.activity.af_sub4 = af_sub4;
        }
        if ("".equals(this.activity.af_sub5)) {
            this.activity.af_sub5 = af_sub5;
        }
        if ("".equals(this.activity.mJson)) {
            this.activity.mJson = mJson;
        }
        // reportAf runs on every call, even when no field changed, and it goes through
        // AppCcActivity.instance rather than the constructor's activity.
        AppCcActivity.instance.reportAf();
    }

    public final void onGetLink(String deepLinkStr) {
        this.activity.deepLinkStr = deepLinkStr;
        Log.d("TAG_AF", "onGetLink ###deepLinkStr" + this.activity.deepLinkStr);
    }
}
