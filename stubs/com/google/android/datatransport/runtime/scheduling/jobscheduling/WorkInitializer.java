package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for datatransport's work initializer: it holds the scheduling work, which a() runs. */
public final class WorkInitializer {
    private final Runnable work;

    public WorkInitializer(Runnable work) {
        this.work = work;
    }

    public static Object a(WorkInitializer initializer) {
        initializer.work.run();
        return null;
    }
}
