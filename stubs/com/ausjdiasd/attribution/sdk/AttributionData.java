package com.ausjdiasd.attribution.sdk;

/** Stand-in for the ad-attribution SDK's data. */
public final class AttributionData {
    private final String adParamsJson;

    public AttributionData(String adParamsJson) {
        this.adParamsJson = adParamsJson;
    }

    public String getAdParamsJson() {
        return adParamsJson;
    }
}
