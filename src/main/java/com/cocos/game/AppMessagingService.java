/*
 * Stores each push message's data map, as JSON object text, on the running activity, where the
 * script's MessageReceived event reads it; with no activity, the message is dropped.
 */
package com.cocos.game;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/** Keeps the data of the last push message for the script's MessageReceived event. */
public class AppMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (AppCcActivity.instance != null) {
            AppCcActivity.instance.mMessage = new JSONObject(message.getData()).toString();
        }
    }
}
