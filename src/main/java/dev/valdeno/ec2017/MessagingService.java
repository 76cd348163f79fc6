/*
 * Turns each incoming push into a stored notification row, using the notification's title and
 * body.
 */
package dev.valdeno.ec2017;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores each pushed message for NotificationActivity, stamped with its time and day of arrival.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // One Date feeds both formats, so the time and the day always describe the same instant.
        Date now = new Date();
        DbHelper dbHelper = new DbHelper(this);
        dbHelper.saveNotification(remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getBody(),
                new SimpleDateFormat("hh:mm a", Locale.US).format(now),
                new SimpleDateFormat("EEE,MMM d,yyyy", Locale.US).format(now));
        dbHelper.close();
    }
}
