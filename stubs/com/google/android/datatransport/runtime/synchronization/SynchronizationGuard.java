package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for datatransport's synchronization guard: only its critical section is called. */
public interface SynchronizationGuard {
    /**
     * Datatransport's guard also declares runCriticalSection.
     */
    interface CriticalSection {
        Object execute();
    }
}
