/*
 * Robolectric tests for CommonHelper, TSDKHelper and ObralixHelper as they run inside a started
 * AppActivity. Each test first clears CommonHelper's static instance so the helpers bind to that
 * test's own activity. The tests check how the notification-launch flag is set on each launch or
 * new intent, and how device memory and network state are reported. They also check that local
 * notifications are scheduled as alarms and posted when those alarms fire. Alarm and notification
 * state is read from the Robolectric shadows of AlarmManager and NotificationManager.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obralix.example.GameHost;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class GameHelpersTest {
    /**
     * System service shadows are configured and read through this activity.
     */
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // CommonHelper keeps the first activity it saw; each test opens a new one.
        Field instance = CommonHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = GameHost.start(new Intent()).get();
    }

    /**
     * A launch intent carrying "from" = "notification" is what marks a start from a notification
     * tap.
     */
    private static Intent fromNotification() {
        return new Intent().putExtra("from", "notification");
    }

    @Test
    public void startFromNotificationTapOnly() {
        // The flag is recomputed on every launch: it becomes true for a notification intent and
        // false again for a plain one.
        assertFalse(TSDKHelper.getStartGameFromPN());
        GameHost.start(fromNotification());
        assertTrue(TSDKHelper.getStartGameFromPN());
        GameHost.start(new Intent());
        assertFalse(TSDKHelper.getStartGameFromPN());
    }

    @Test
    public void notificationTapReachesRunningGame() {
        ActivityController<AppActivity> controller = GameHost.start(new Intent());
        // newIntent delivers the tap to the already running activity, which must also set the
        // flag.
        controller.newIntent(fromNotification());
        assertTrue(TSDKHelper.getStartGameFromPN());
    }

    @Test
    public void deviceMemoryInMegabytesAndPackageName() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 3221225472 bytes is 3 × 1024 × 1024 × 1024, and the helper reports 3072, so it divides
        // bytes by 1024 × 1024.
        memoryInfo.totalMem = 3221225472L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals(3072, CommonHelper.jniGetDeviceMemorySize());
        assertEquals("com.obralix.ninja.shadow.fighter", CommonHelper.jniGetAndroidPackageName());
    }

    @Test
    public void networkConnectedOnlyWithConnectedActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // init runs before any active network is set, and the later changes are still picked up.
        ObralixHelper.init();
        // Only a network in state CONNECTED counts. CONNECTING gives false, and so does having no
        // active network at all.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ObralixHelper.isNetworkConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(ObralixHelper.isNetworkConnected());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ObralixHelper.isNetworkConnected());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void localNotificationFiresAndItsTapOpensTheGame() {
        // Arguments are the message, a delay in seconds and an id. A delay of 90 gives a trigger
        // time 90_000 ms after the current time.
        TSDKHelper.showLocalNotification("Energy full", 90, 7);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowSystem.currentTimeMillis() + 90_000, alarm.getTriggerAtMs());

        // Firing the alarm posts the notification; settle lets any posted work finish first.
        alarms().fireAlarm(alarm);
        GameHost.settle();
        Notification notification = notifications().get(0);
        assertEquals(activity.getString(com.obralix.ninja.shadow.fighter.R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Energy full", shadowOf(notification).getContentText());
        assertEquals(com.obralix.ninja.shadow.fighter.R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // Tapping the notification opens AppActivity with an intent that sets the
        // notification-launch flag, as checked below.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());

        GameHost.start(tap);
        assertTrue(TSDKHelper.getStartGameFromPN());
    }

    @Test
    public void sameIdAgainShowsTheNewMessageThroughImmutableIntents() {
        TSDKHelper.showLocalNotification("old", 10, 3);
        // A second call with the same id replaces the first: only one alarm remains, and it shows
        // the newer message.
        TSDKHelper.showLocalNotification("new", 20, 3);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Both the alarm operation and the notification tap use immutable PendingIntents.
        assertTrue(shadowOf(alarm.operation).isImmutable());

        alarms().fireAlarm(alarm);
        GameHost.settle();
        Notification notification = notifications().get(0);
        assertEquals("new", shadowOf(notification).getContentText());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    @Test
    public void nullMessageSchedulesNothing() {
        // A null message returns without scheduling an alarm.
        TSDKHelper.showLocalNotification(null, 10, 1);
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void cancelRemovesOnlyThatAlarmAndCancelAllThePostedNotifications() {
        TSDKHelper.showLocalNotification("one", 10, 1);
        TSDKHelper.showLocalNotification("two", 20, 2);
        // Cancelling id 1 leaves only the alarm whose request code is 2, so the id is used as the
        // request code.
        TSDKHelper.cancelLocalNotification(1);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(2, shadowOf(left.get(0).operation).getRequestCode());

        alarms().fireAlarm(left.get(0));
        GameHost.settle();
        assertEquals(1, notifications().size());
        // cancelAllLocalNotification removes notifications already posted, not just pending
        // alarms.
        TSDKHelper.cancelAllLocalNotification();
        assertTrue(notifications().isEmpty());
    }
}
