package com.lorrivex.sunflower.assistant.proxy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import me.app.xp.ad.hammer.R;
import service.LifecycleEvent;

/**
 * The blocker of the type-40 domains: a foreground service with its notification (which opens
 * "NOTIFICATION_INTENT"). {@link #status} is 6 while it runs. The filtering itself is not part
 * of this app's code here.
 */
public class AdProxyService extends Service {
    public static final int RUNNING = 6;
    public static volatile int status;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int command = intent == null ? LifecycleEvent.STOP.ordinal() : intent.getIntExtra("COMMAND", LifecycleEvent.STOP.ordinal());
        if (command == LifecycleEvent.START.ordinal()) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("proxy", getString(R.string.proxy_channel), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "proxy")
                    .setSmallIcon(R.drawable.ic_app_default)
                    .setContentTitle(getString(R.string.proxy_running))
                    .setContentIntent((PendingIntent) intent.getParcelableExtra("NOTIFICATION_INTENT"))
                    .build();
            startForeground(1, notification);
            status = RUNNING;
            return START_STICKY;
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
        status = 0;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        status = 0;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
