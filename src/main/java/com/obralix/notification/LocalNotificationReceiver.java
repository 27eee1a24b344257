/*
 * Posts a local notification when a scheduled alarm broadcast arrives. It reads the id and message
 * extras written by TSDKHelper's getPendingIntent. On Android O and later it also makes sure the
 * notification channel exists. The posted notification reopens AppActivity when tapped. The id
 * from the extras is also used as the NotificationManager id, so a later notification with the
 * same id replaces the one shown.
 */
package com.obralix.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obralix.ninja.shadow.fighter.R;

import org.cocos2dx.cpp.AppActivity;

public class LocalNotificationReceiver extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are needed from API 26. Creating a channel whose id already exists keeps the
        // user's settings for it, so repeating this on every broadcast does not reset importance
        // or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "TOHChanel";
            CharSequence name = "TOH Notifications";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        // This channel id must equal the one created above, or the notification will not show on O
        // and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TOHChanel");

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // The keys match those put in TSDKHelper.getPendingIntent; a missing id falls back to 0.
        int notificationId = intent.getExtras().getInt("notification_id", 0);
        String message = intent.getExtras().getString("message");

        Intent i = new Intent(context, AppActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("from", "notification");
        // Request code 0 is shared by every notification, so with FLAG_UPDATE_CURRENT they all
        // reuse one PendingIntent that carries from=notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setAutoCancel removes the notification once the user taps it.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
        notificationManager.notify(notificationId, builder.build());
    }
}
