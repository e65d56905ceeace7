package com.adjust.sdk;

import java.util.UUID;

/** Stand-in for the Adjust SDK: the adid is made once per run. */
public final class Adjust {
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(ADID);
    }
}
