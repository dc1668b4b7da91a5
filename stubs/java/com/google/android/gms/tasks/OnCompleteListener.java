// Stand-in for the Google Play services Tasks API (com.google.android.gms:play-services-tasks): the
// completion listener of a Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
