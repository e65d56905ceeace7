package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for datatransport's event store: only its clean-up is called. */
public interface EventStore {
    int cleanUp();
}
