// Stand-in for the Google Play services Tasks API (com.google.android.gms:play-services-tasks): the
// success listener of a Task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
