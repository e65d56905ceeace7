package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for a shrunken datatransport internal: a database producer. */
public interface l_2 {
    Object a();
}
