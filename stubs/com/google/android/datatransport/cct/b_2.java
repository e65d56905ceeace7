package com.google.android.datatransport.cct;

import java.net.URL;

/** Stand-in for a shrunken datatransport internal: one upload request (url, body, api key or null). */
public final class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL a, Object b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
