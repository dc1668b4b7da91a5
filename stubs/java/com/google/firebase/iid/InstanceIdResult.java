// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the result that holds the
// token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    /**
     * The real InstanceIdResult also has getId; this one holds only the token.
     */
    String getToken();
}
