/*
 * Schedules and cancels local-notification alarms for the Cocos2d-x game. showLocalNotification
 * and cancelLocalNotification both build their PendingIntent through getPendingIntent on the UI
 * thread, keyed by notification id, so a cancel with an id matches the alarm set earlier with it.
 * When an alarm fires, its broadcast reaches LocalNotificationReceiver, which posts the
 * notification. Every method except getStartGameFromPN does nothing when there is no current
 * activity.
 */
package com.obralix;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obralix.notification.LocalNotificationReceiver;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TSDKHelper {
    /**
     * Defaults to false and is read through getStartGameFromPN.
     */
    public static boolean isStartGameFromPN = false;

    public static void showLocalNotification(final String message, final int time, final int notificationId) {
        if (message == null)
            return;
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PendingIntent pendingIntent = getPendingIntent(message, notificationId);

                    Calendar alarmStartTime = Calendar.getInstance();
                    alarmStartTime.setTimeInMillis(System.currentTimeMillis());
                    // time is a delay in seconds from now; 3600 schedules the alarm one hour
                    // later.
                    alarmStartTime.add(Calendar.SECOND, time);

                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP fires at wall-clock time and wakes the device. set replaces any
                    // alarm with a matching PendingIntent, so scheduling the same id again moves
                    // its alarm and updates its message.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);

                } catch (Exception e) {
                    // Failures are only printed; the caller gets no signal that scheduling failed.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void cancelAllLocalNotification() {
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (activity == null) return;
        // This clears only notifications already on screen; alarms that have not fired yet stay
        // scheduled and will still post later.
        NotificationManager notificationManager = (NotificationManager) Cocos2dxActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void cancelLocalNotification(final int notificationId) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // PendingIntent matching ignores extras, so the empty message still finds the
                    // alarm scheduled under this id by its request code and receiver class.
                    PendingIntent pendingIntent = getPendingIntent("", notificationId);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean getStartGameFromPN() {
        return isStartGameFromPN;
    }

    private static PendingIntent getPendingIntent(final String message, final int notificationId) {
        if (message == null)
            return null;
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (activity == null) return null;
        Intent intent = new Intent(activity, LocalNotificationReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("message", message);
        // The notification id doubles as the request code, so each id keeps its own pending alarm;
        // a later call with the same id puts its message into that PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }
}
