package itsm.tata.com.itsm.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.SplashScreenActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A push message: posts a notification whose tap opens the launcher with the message's data
     * (body, activityCode, articleId, notificationId) as extras, and tells an open notifications
     * tab to reload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent open = new Intent(this, SplashScreenActivity.class);
        for (Map.Entry<String, String> e : remoteMessage.getData().entrySet())
            open.putExtra(e.getKey(), e.getValue());
        int id = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new NotificationCompat.Builder(this, "push").setSmallIcon(R.drawable.ic_mail_black_icon)
                .setContentTitle(getString(R.string.app_name)).setContentText(remoteMessage.getData().get("body")).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
        sendBroadcast(new Intent(Constants.BROADCAST_ACTION_RECEIVE_NOTFICATION).setPackage(getPackageName()));
    }
}
