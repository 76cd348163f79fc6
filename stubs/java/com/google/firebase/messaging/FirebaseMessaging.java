/*
 * Stand-in for Google's push service client, which is not rebuilt here: subscribing records the
 * topic and talks to no network.
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Each topic subscribed to, once a call. */
    public final List<String> topics = new ArrayList<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Just records it; the real method returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
