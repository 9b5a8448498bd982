/*
 * Robolectric tests that a sleep timer pauses playback on either screen able to show its running
 * time. The shared helper builds ServiceHost, sets up the screen and delivers its start intents so
 * the radio plays, then starts Timer_Service directly with a three-second extra and advances the
 * main looper to check the countdown text and the pause.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvenex.intermix.main.MainActivity;
import com.ixvenex.intermix.main.listenradio.ListenRadioActivity;
import com.ixvenex.intermix.services.Timer_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    /**
     * Plays the radio on the given screen, runs a three-second sleep timer and checks the running
     * time, then the pause at its last tick.
     */
    private void sleepTimerPausesPlaybackOn(Class<? extends Activity> screen) {
        ServiceHost host = new ServiceHost();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        host.deliverStarts();
        // Playback must have started before the timer runs, or the pause check would prove
        // nothing.
        assertTrue(AppController.isPlay);
        TextView runningTime = activity.findViewById(R.id.running_time);

        // Timer_Service is built and started here, since nothing else would start it under
        // Robolectric.
        Robolectric.buildService(Timer_Service.class, new Intent(activity, Timer_Service.class).putExtra("seconds", 3L))
                .create().startCommand(0, 1);
        // Running what is due shows the first tick as the full three seconds, with the
        // label_timer_running prefix.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, runningTime.getVisibility());
        assertEquals(activity.getString(R.string.label_timer_running) + "00:00:03", runningTime.getText().toString());

        // Two more seconds, not three, must be enough for the pause and for the running time to
        // hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AppController.isPlay);
        assertFalse(host.player.getMediaPlayer().isPlaying());
        assertEquals(View.GONE, runningTime.getVisibility());
    }

    @Test
    public void sleepTimerPausesPlaybackOnTheHomeScreen() {
        sleepTimerPausesPlaybackOn(MainActivity.class);
    }

    @Test
    public void sleepTimerPausesPlaybackOnTheProgramOnAirScreen() {
        sleepTimerPausesPlaybackOn(ListenRadioActivity.class);
    }
}
