package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for datatransport's uploader: it holds its upload work, which c() runs. */
public final class Uploader {
    private final Runnable work;

    public Uploader(Runnable work) {
        this.work = work;
    }

    public static Object c(Uploader uploader) {
        uploader.work.run();
        return null;
    }
}
