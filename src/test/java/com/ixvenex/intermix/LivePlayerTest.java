/*
 * Robolectric tests of the live radio player as the home screen and a program-on-air screen above
 * it show it: playback, the play button icon, volume, the show-on-air labels, the per-minute
 * refresh and the notification's actions. Each test first builds a ServiceHost, which resets
 * AppController's static state and makes the services bindable, then sets up MainActivity, then
 * delivers the start intents the activity sent. Expected show names are worked out from
 * AppController.mRadioScheduleModelList against the device clock, so the assertions hold at
 * whatever time the tests run.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.main.MainActivity;
import com.ixvenex.intermix.main.listenradio.ListenRadioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    /**
     * Built before the activity in setUp, so its reset of AppController and its binders are in
     * place when the activity starts and binds.
     */
    private ServiceHost host;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView play;

    @Before
    public void setUp() {
        // Must come before buildActivity: the activity's setup binds to and starts the services,
        // and those calls only reach real service objects once ServiceHost has registered them.
        host = new ServiceHost();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Setup only queues the start intents; handing them to the services here is what leaves
        // the stream playing before any test runs.
        host.deliverStarts();
        play = activity.findViewById(R.id.btn_play);
    }

    /**
     * Checks the MediaPlayer and the button icon together: playing must show ic_pause and paused
     * must show ic_play, so a state change that skips the icon fails.
     */
    private void assertPlaying(boolean playing) {
        assertEquals(playing, host.player.getMediaPlayer().isPlaying());
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The bundled schedule's show on air now, then the one after it today (null when none).
     */
    private static RadioScheduleEvent[] onAirNow() {
        Date now = new Date();
        // English full day names such as "Monday" match RadioScheduleModel.getDay().
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        // Zero-padded 24-hour "HH:mm" strings sort like times, so compareTo works: "09:30" <
        // "10:00".
        String time = new SimpleDateFormat("HH:mm").format(now);
        for (RadioScheduleModel model : AppController.mRadioScheduleModelList) {
            List<RadioScheduleEvent> events = model.getEvents();
            // The day test sits in the loop condition, so other days' models run zero iterations.
            for (int i = 0; model.getDay().equals(day) && i < events.size(); i++) {
                // Half-open slot: for a 06:00 to 10:00 show, 06:00 counts as on air and 10:00 does
                // not.
                if (events.get(i).getShowTime().compareTo(time) <= 0 && time.compareTo(events.get(i).getShowTimeEnd()) < 0) {
                    // The next show is only looked for later in the same day, so the day's last
                    // show pairs with null.
                    return new RadioScheduleEvent[]{events.get(i), i + 1 < events.size() ? events.get(i + 1) : null};
                }
            }
        }
        // A gap in the schedule at the current time fails the test instead of letting it pass on
        // nothing.
        throw new AssertionError("no show on air at " + day + " " + time);
    }

    @Test
    public void autoPlaysTheStreamOnResumeThenTapsPauseAndResume() {
        // The service created by ServiceHost must be the one the app registered as its player.
        assertSame(host.player, AppController.mediaPlayerService);
        assertEquals(DataSource.toDataSource(activity.getString(R.string.URL_RADIO)),
                shadowOf(host.player.getMediaPlayer()).getDataSource());
        // The stream starts on resume with no tap.
        assertPlaying(true);

        play.performClick();
        assertPlaying(false);
        play.performClick();
        assertPlaying(true);
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        ((SeekBar) activity.findViewById(R.id.seekbar_volume)).setProgress(5);

        // Progress 5 must give music-stream volume 5, so the bar maps one to one onto volume
        // steps.
        assertEquals(5, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void showsTheShowOnAirAndTheNextOneFromTheSchedule() {
        assertShowsTheShowOnAirAndTheNextOne(activity);
    }

    /**
     * The player page names the bundled schedule's show on air now, its times and the next show.
     */
    static void assertShowsTheShowOnAirAndTheNextOne(Activity activity) {
        RadioScheduleEvent[] shows = onAirNow();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.labelNowPlaying).getVisibility());
        assertEquals(shows[0].getShowTitle(), text(activity, R.id.programNameTextView));
        // Three spaces on each side of the dash.
        assertEquals(shows[0].getShowTime() + "   -   " + shows[0].getShowTimeEnd(), text(activity, R.id.programTimeTextView));
        // When the on-air show is the last of its day the next-show label must be empty, not just
        // the label_next prefix.
        assertEquals(shows[1] == null ? "" : activity.getString(R.string.label_next) + shows[1].getShowTitle(), text(activity, R.id.nextProgramTextView));
    }

    @Test
    public void withoutANetworkThePlayerPageStillNamesTheShowOnAirFromTheBundledSchedule() {
        // With no active network, a second MainActivity is built and must still fill the labels
        // from the bundled schedule.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertShowsTheShowOnAirAndTheNextOne(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void upcomingListIsPushedAgainEveryMinute() {
        ((TextView) activity.findViewById(R.id.programNameTextView)).setText("");
        // Blanking the name first means only the per-minute refresh can put it back, so a one-time
        // fill at start would fail here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(onAirNow()[0].getShowTitle(), text(activity, R.id.programNameTextView));
    }

    @Test
    public void aShowWhoseTimesCantBeReadIsSkippedAndTheShowOnAirStillNamed() {
        RadioScheduleEvent[] shows = onAirNow();
        // Times that can't be read as "HH:mm" times.
        RadioScheduleEvent unreadable = new RadioScheduleEvent();
        unreadable.setShowTime("noon");
        unreadable.setShowTimeEnd("one");
        unreadable.setShowTitle("Unreadable");
        for (RadioScheduleModel model : AppController.mRadioScheduleModelList) {
            if (model.getEvents().contains(shows[0])) {
                // Put first in the on-air show's day, so it is met before the real show.
                model.getEvents().add(0, unreadable);
            }
        }
        // The tap pauses playback and refreshes the labels; the assertions below show the
        // unreadable entry did not stop the on-air show being named.
        play.performClick();

        assertPlaying(false);
        assertEquals(shows[0].getShowTitle(), text(activity, R.id.programNameTextView));
    }

    @Test
    public void notificationNamesTheShowAndItsActionsPauseThenStop() throws PendingIntent.CanceledException {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player's notification is the first posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(onAirNow()[0].getShowTitle()));

        // The pause action reaches the service as a start intent, which only deliverStarts passes
        // on.
        notification.actions[0].actionIntent.send();
        host.deliverStarts();
        assertPlaying(false);
        // Pausing from the notification leaves the screen open.
        assertFalse(activity.isFinishing());

        // Playback resumes first, so the stop action below is seen to halt a playing stream.
        play.performClick();
        notification.actions[1].actionIntent.send();
        host.deliverStarts();
        assertFalse(host.player.getMediaPlayer().isPlaying());
        // Stop clears the app-wide player reference and closes the screen.
        assertNull(AppController.mediaPlayerService);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aProgramOnAirScreenOpenedAboveFollowsTheNotificationsPauseAndStopThenTheHomeScreenTakesTheUpdatesBack() throws PendingIntent.CanceledException {
        // The home screen is stopped as it would be under a new screen, then the program-on-air
        // screen is opened above it and play points at that screen's button.
        controller.pause().stop();
        ActivityController<ListenRadioActivity> onAir = Robolectric.buildActivity(ListenRadioActivity.class).setup();
        play = onAir.get().findViewById(R.id.btn_play);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        notification.actions[0].actionIntent.send();
        host.deliverStarts();
        assertPlaying(false);
        notification.actions[1].actionIntent.send();
        host.deliverStarts();
        // Stop closes only the top screen; the home screen below stays.
        assertTrue(onAir.get().isFinishing());
        assertFalse(activity.isFinishing());

        // Going back: the top screen pauses, home restarts and resumes, then the top is destroyed;
        // the blanked name must come back within a minute, so updates follow the home screen
        // again.
        onAir.pause();
        controller.restart().resume();
        onAir.stop().destroy();
        ((TextView) activity.findViewById(R.id.programNameTextView)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(onAirNow()[0].getShowTitle(), text(activity, R.id.programNameTextView));
    }
}
