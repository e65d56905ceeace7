package com.google.android.datatransport.cct;

import com.google.firebase.encoders.DataEncoder;

/** Stand-in for a shrunken datatransport internal: the upload backend's encoder and read timeout in ms. */
public final class d {
    public final DataEncoder a;
    public final int g;

    public d(DataEncoder a, int g) {
        this.a = a;
        this.g = g;
    }
}
