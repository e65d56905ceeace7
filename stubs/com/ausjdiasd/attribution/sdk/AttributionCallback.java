package com.ausjdiasd.attribution.sdk;

/** Stand-in for the ad-attribution SDK's callback. */
public interface AttributionCallback {
    void onSuccess(AttributionResult attributionResult);

    void onFailure(Throwable throwable);
}
