// Stand-in for the Google Play services Tasks API (com.google.android.gms:play-services-tasks):
// makes a task that has already succeeded.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result);
    }
}
