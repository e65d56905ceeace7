package com.google.android.datatransport.runtime.retries;

/** Stand-in for datatransport's retried function. */
public interface Function {
    Object apply(Object input);
}
