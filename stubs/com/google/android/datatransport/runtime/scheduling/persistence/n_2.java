package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for a shrunken datatransport internal: a function applied to a cursor. */
public interface n_2 {
    Object apply(Object input);
}
