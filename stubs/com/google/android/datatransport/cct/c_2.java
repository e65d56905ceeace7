package com.google.android.datatransport.cct;

import java.net.URL;

/** Stand-in for a shrunken datatransport internal: one upload response (status, redirect, next-request wait in ms). */
public final class c_2 {
    public final int a;
    public final URL b;
    public final long c;

    public c_2(int a, URL b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
