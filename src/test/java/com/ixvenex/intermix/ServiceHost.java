package com.ixvenex.intermix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixvenex.intermix.services.MediaPlayerService;
import com.ixvenex.intermix.services.UpdateProgramNamesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the system's part under Robolectric, which runs no service by itself: creates the app's
 * bound services for real, hands their binders to bindService and delivers the start intents the
 * app sends. It registers the stream URL with Robolectric's media player stand-in and clears the
 * app's static playback state, which one Robolectric sandbox keeps from run to run.
 */
public class ServiceHost {
    public final MediaPlayerService player;
    public final UpdateProgramNamesService programNames;
    private final Application app = RuntimeEnvironment.getApplication();

    public ServiceHost() {
        AppController.mediaPlayerService = null;
        AppController.serviceBound = false;
        AppController.isPlay = false;
        AppController.isStarted = false;
        AppController.mRadioScheduleModelList = null;
        AppController.mRadioScheduleModelListFromAPI = null;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.getString(R.string.URL_RADIO)),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        player = create(MediaPlayerService.class);
        programNames = create(UpdateProgramNamesService.class);
    }

    private <T extends Service> T create(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), name, service.onBind(null));
        return service;
    }

    /**
     * Hands each start intent that the app sent to its service, then runs what is due on the main
     * looper.
     */
    public void deliverStarts() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(MediaPlayerService.class.getName())) {
                player.onStartCommand(intent, 0, 1);
            } else if (name.equals(UpdateProgramNamesService.class.getName())) {
                programNames.onStartCommand(intent, 0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
