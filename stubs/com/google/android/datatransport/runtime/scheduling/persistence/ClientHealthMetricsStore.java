package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for datatransport's client health metrics store. */
public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
