package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for a shrunken Firebase internal that holds a pending task. */
public final class C {
    public final TaskCompletionSource b = new TaskCompletionSource();
}
