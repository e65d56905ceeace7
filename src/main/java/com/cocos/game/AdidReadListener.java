/*
 * Stores the advertising ID that the Adjust SDK returns on the shared activity instance, then logs
 * it.
 */
package com.cocos.game;

import android.util.Log;

import com.adjust.sdk.OnAdidReadListener;

public final class AdidReadListener implements OnAdidReadListener {

    @Override
    public final void onAdidRead(String adid) {
        AppCcActivity.instance.adid = adid;
        Log.d("appdebug", "getAdid = " + AppCcActivity.instance.adid);
    }
}
