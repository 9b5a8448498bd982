/*
 * Runs the countdown on the main thread. Each tick formats remaining, broadcasts it, decrements it
 * and, while time is left, schedules itself one second later. A new start cancels the pending tick
 * and begins again; a missing or non-positive "seconds" stops the service at once.
 */
package com.ixvenex.intermix.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Locale;

/**
 * Sleep timer. Started with the duration in seconds ("seconds"), it broadcasts the remaining time
 * as "HH:mm:ss" ("time") on str_receiver once a second, down to "00:00:01", then stops itself.
 */
public class Timer_Service extends Service {
    public static final String str_receiver = "com.ixvenex.intermix.timer";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(str_receiver);
            // Example: remaining 3725 gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, which
            // is "01:02:05".
            intent.putExtra("time", String.format(Locale.US, "%02d:%02d:%02d", remaining / 3600, remaining / 60 % 60, remaining % 60));
            sendBroadcast(intent);
            // The decrement comes after the broadcast: a start of 3 sends 3, 2 and 1, then stops,
            // so "00:00:00" is never sent.
            if (--remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any pending tick so two countdowns never run at once.
        handler.removeCallbacks(tick);
        remaining = intent.getLongExtra("seconds", 0);
        if (remaining > 0) {
            tick.run();
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
    }
}
