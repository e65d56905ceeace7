package com.ausjdiasd.attribution.sdk;

/** Stand-in for the ad-attribution SDK's result. */
public final class AttributionResult {
    private final AttributionData data;

    public AttributionResult(AttributionData data) {
        this.data = data;
    }

    public AttributionData getAttributionData() {
        return data;
    }

    @Override
    public String toString() {
        return "AttributionResult{" + (data == null ? "" : data.getAdParamsJson()) + "}";
    }
}
