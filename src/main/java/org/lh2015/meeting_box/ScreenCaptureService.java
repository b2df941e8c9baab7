/*
 * Runs screen capture as a foreground service once the user has granted media projection in
 * MainActivity. Every start shows a low-importance notification that opens MainActivity, then
 * hands the consent data from the "data" extra to the static MainActivity.screenCapturerCallback.
 * The service does not support binding.
 */
package org.lh2015.meeting_box;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class ScreenCaptureService extends Service {
    /**
     * Same masking as the activity's request code: (hashCode + 43) & 0xffff, always in 0 to 65535.
     */
    static final int SCREEN_CAPTURE_NOTIFY_ID = ScreenCaptureService.class.hashCode() + 43 & 0x0000ffff;
    static final String NOTIFICATION_ID = "LeMeetingScreenCaptureServiceId";
    static final String NOTIFICATION_NAME = "LeMeetingScreenCaptureServiceName";
    /**
     * Builds the notification and, from Android O on, registers its channel first. It then calls
     * startForeground, which puts the service in the foreground.
     */
    private void createNotificationChannel() {
        Notification.Builder builder =
                new Notification.Builder(this.getApplicationContext());
        Intent nfIntent = new Intent(this, MainActivity.class);
        builder
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent,0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.screenCapturing))
                .setWhen(System.currentTimeMillis());
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_ID);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_ID, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(SCREEN_CAPTURE_NOTIFY_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no consent data, and without the callback nothing could use it, so the
        // service stops itself and asks not to be restarted.
        if (intent == null || MainActivity.screenCapturerCallback == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The service enters the foreground before the callback gets the consent data, so it is
        // already in the foreground when the projection is used.
        createNotificationChannel();
        MainActivity.screenCapturerCallback.onRequestMediaProjectionPermission(intent.getParcelableExtra("data"), Activity.RESULT_OK);
        return super.onStartCommand(intent, flags, startId);
    }
}
