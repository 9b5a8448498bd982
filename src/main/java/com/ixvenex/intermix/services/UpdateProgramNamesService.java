/*
 * Runs a loop on the main-thread Handler. setUpdatePlayListListener stores the listener, cancels
 * any scheduled run and runs update at once. Each run passes AppUtil.getUpcomingPrograms() to the
 * listener and reschedules itself one interval later. onUnbind and onDestroy cancel the loop.
 * update calls the listener without a null check, so the loop starts only from the setter.
 */
package com.ixvenex.intermix.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixvenex.intermix.listener.UpdatePlayListListener;
import com.ixvenex.intermix.util.AppUtil;

/**
 * Delivers the upcoming list (the show on air now, then the next one today) from the loaded
 * schedule to its listener at once and then every minute while bound.
 */
public class UpdateProgramNamesService extends Service {
    /**
     * Milliseconds: 60000 ms is one minute.
     */
    private static final long UPDATE_INTERVAL = 60000;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdatePlayListListener updatePlayListListener;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updatePlayListListener.updatePlayList(AppUtil.getUpcomingPrograms());
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public class LocalBinder extends Binder {
        public UpdateProgramNamesService getService() {
            return UpdateProgramNamesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setUpdatePlayListListener(UpdatePlayListListener updatePlayListListener) {
        this.updatePlayListListener = updatePlayListListener;
        // Removing first keeps a single loop when the listener is set again.
        handler.removeCallbacks(update);
        update.run();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacks(update);
        // false means onRebind is never called; the next bind goes through onBind, and the loop
        // restarts only when the listener is set again.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(update);
    }
}
