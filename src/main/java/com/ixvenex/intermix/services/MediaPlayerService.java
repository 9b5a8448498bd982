/*
 * Streams audio with one MediaPlayer. A start intent carrying "media" resets the player, sets the
 * URL and prepares it asynchronously. onPrepared then takes audio focus, starts playback and calls
 * the client's play() and then start(). Start intents with Control.ACTION_PAUSE or ACTION_STOP
 * come from the notification's buttons; stop calls the client's close() and ends the service. A
 * bound client reaches the service through LocalBinder, sets the callbacks and calls playMedia or
 * pauseMedia. The callbacks may be null, so each use checks them.
 */
package com.ixvenex.intermix.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.enums.Control;
import com.ixvenex.intermix.listener.ServiceCallBacks;

import java.io.IOException;

/**
 * Plays the radio stream. Started with the stream URL ("media") and the show's name ("show"), it
 * prepares the player, then plays (the play() callback) and reports start(); bound clients control
 * it and get its callbacks. Its notification names the show and sends it Control.ACTION_PAUSE and
 * Control.ACTION_STOP.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {
    private static final String CHANNEL_ID = "player";
    /**
     * Shared by every showNotification call, so a new show's name replaces the previous
     * notification; onDestroy cancels by this id.
     */
    private static final int NOTIFICATION_ID = 1;

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private ServiceCallBacks callbacks;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One player lives as long as the service: onStartCommand reuses it through reset(), and
        // only onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no action and falls through to the return.
        String action = intent == null ? null : intent.getAction();
        if (Control.ACTION_PAUSE.equals(action)) {
            pauseMedia();
        } else if (Control.ACTION_STOP.equals(action)) {
            if (callbacks != null) {
                callbacks.close();
            }
            stopSelf();
        } else if (intent != null && intent.hasExtra("media")) {
            setShowName(intent.getStringExtra("show"));
            try {
                // reset() returns the player to idle from any state, which setDataSource needs
                // when a stream was already playing or preparing.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(intent.getStringExtra("media"));
                // Returns at once; playback starts only in onPrepared, and until then isPlaying is
                // false.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // Stopping here runs onDestroy, which removes the notification setShowName just
                // posted.
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        requestAudioFocus();
        playMedia();
        if (callbacks != null) {
            callbacks.start();
        }
    }

    public void playMedia() {
        // The guard lets repeated calls leave playback as it is, while the callback still fires
        // each time so the client can redraw its button.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        if (callbacks != null) {
            callbacks.play();
        }
    }

    public void pauseMedia() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (callbacks != null) {
            callbacks.pause();
        }
    }

    public boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Asks for lasting music focus; true only when it is granted. Later changes arrive in
        // onAudioFocusChange.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a lasting loss pauses; brief losses leave playback running, and regaining focus
        // does not resume it.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pauseMedia();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setCallbacks(ServiceCallBacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setShowName(String showName) {
        showNotification(showName);
    }

    private void showNotification(String showName) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance posts the player notification without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.about_company_name))
                .setContentText(showName)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.pause), controlIntent(Control.ACTION_PAUSE))
                .addAction(android.R.drawable.ic_delete, getString(R.string.stop), controlIntent(Control.ACTION_STOP))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    private PendingIntent controlIntent(String action) {
        Intent intent = new Intent(this, MediaPlayerService.class).setAction(action);
        // Both actions use request code 0, but pending intents whose actions differ are kept
        // apart, so pause and stop keep separate targets.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        mediaPlayer.release();
    }
}
