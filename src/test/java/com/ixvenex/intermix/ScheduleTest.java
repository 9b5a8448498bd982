/*
 * Robolectric tests of the program-on-air screen: its two pager pages, the schedule page's day
 * headers, the reminder switch that keeps a per-show preference and a weekly alarm, and the
 * notification that alarm posts. setUp builds ServiceHost before the activity, delivers its start
 * intents, moves the pager to the schedule page so that fragment's view exists, and keeps the
 * AlarmManager whose shadow the reminder tests read. toggleFirstMondayShow expands Monday only
 * when it is collapsed, so calling it twice flips the same reminder on and then off.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.main.listenradio.ListenRadioActivity;
import com.ixvenex.intermix.main.listenradio.ViewPagerScheduleTab;
import com.ixvenex.intermix.main.listenradio.playing.PlayingFragment;
import com.ixvenex.intermix.util.SharedPrefsUtils;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Seven days of milliseconds, 604,800,000: the repeat interval and the furthest ahead a
     * reminder may be set.
     */
    private static final long WEEK = AlarmManager.INTERVAL_DAY * 7;
    /**
     * Sunday to Saturday, one header per day of the week.
     */
    private static final int[] HEADERS = {R.id.sundayHeaderLayout, R.id.mondayHeaderLayout, R.id.tuesdayHeaderLayout,
            R.id.wednesdayHeaderLayout, R.id.thursdayHeaderLayout, R.id.fridayHeaderLayout, R.id.saturdayHeaderLayout};

    private ActivityController<ListenRadioActivity> controller;
    private ListenRadioActivity activity;
    private ViewPager pager;
    private View schedule;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        ServiceHost host = new ServiceHost();
        controller = Robolectric.buildActivity(ListenRadioActivity.class).setup();
        activity = controller.get();
        host.deliverStarts();
        pager = activity.findViewById(R.id.view_pager);
        // Switching without smooth scrolling brings in the schedule page at once, so page(1) has a
        // view.
        pager.setCurrentItem(1, false);
        schedule = page(1).getView();
        alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private androidx.fragment.app.Fragment page(int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // which is how pages are found here.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /**
     * Returns the drawable resource an arrow icon was made from, so expanded and collapsed states
     * can be told apart.
     */
    private int arrow(int id) {
        return shadowOf(((ImageView) schedule.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Expands Monday, lays its rows out and toggles the first show's reminder (id 11, 00:00,
     * Night Mix in schedule.json) as a tap does.
     */
    private View toggleFirstMondayShow() {
        // A header tap toggles, so a second call must not collapse the rows it needs.
        if (schedule.findViewById(R.id.monday_recyclerView).getVisibility() != View.VISIBLE) {
            schedule.findViewById(R.id.mondayHeaderLayout).performClick();
            // Lets the RecyclerView lay out its rows; before that getChildAt(0) has no row to
            // return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View row = ((androidx.recyclerview.widget.RecyclerView) schedule.findViewById(R.id.monday_recyclerView)).getChildAt(0);
        ((SwitchButton) row.findViewById(R.id.scheduler_reminder_switch)).toggle();
        // Lets what the switch change triggers run before the caller checks the preference and the
        // alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row;
    }

    @Test
    public void programOnAirScreenShowsThePlayingAndSchedulePages() {
        assertEquals(activity.getString(R.string.program_on_air), ((TextView) activity.findViewById(R.id.c_tv_title)).getText().toString());
        // The screen's action button is hidden, not removed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.c_btn_action).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(page(0) instanceof PlayingFragment);
        assertTrue(page(1) instanceof ViewPagerScheduleTab);
        // One indicator dot per page.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void closingTheProgramOnAirScreenReleasesItsServices() {
        // Full teardown must unbind every service connection the screen opened.
        controller.pause().stop().destroy();

        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aRestoredProgramOnAirScreenStillNamesTheShowOnAirEachMinute() {
        // recreate() gives a new instance as a configuration change does; it too must refresh the
        // name every minute.
        activity = controller.recreate().get();
        ((TextView) activity.findViewById(R.id.programNameTextView)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        LivePlayerTest.assertShowsTheShowOnAirAndTheNextOne(activity);
    }

    @Test
    public void everyDayOfTheScheduleHasAHeaderThatExpandsAndCollapsesItsShows() {
        for (int header : HEADERS) {
            // Holds only while the bundled schedule has shows on all seven days.
            assertEquals(View.VISIBLE, schedule.findViewById(header).getVisibility());
        }
        View monday = schedule.findViewById(R.id.mondayHeaderLayout);
        View shows = schedule.findViewById(R.id.monday_recyclerView);

        // Each tap flips both the rows' visibility and the arrow icon.
        monday.performClick();
        assertEquals(View.VISIBLE, shows.getVisibility());
        assertEquals(R.drawable.ic_collapse_row_orange, arrow(R.id.monday_scheduler_image_expanded_status));
        monday.performClick();
        assertEquals(View.GONE, shows.getVisibility());
        assertEquals(R.drawable.ic_expand_row_orange, arrow(R.id.monday_scheduler_image_expanded_status));
    }

    @Test
    public void aDayWithNoShowsHasNoHeader() {
        RadioScheduleEvent show = new RadioScheduleEvent();
        show.setShowId("1");
        show.setShowTime("06:00");
        show.setShowTimeEnd("10:00");
        show.setShowTitle("Morning Drive");
        RadioScheduleModel monday = new RadioScheduleModel();
        monday.setDay("Monday");
        monday.setEvents(Collections.singletonList(show));
        // A schedule with only Monday, so every other day has no shows.
        ViewPagerScheduleTab tab = ViewPagerScheduleTab.newInstance("schedule", Collections.singletonList(monday), activity);
        // commitNow creates the view at once, so it can be checked on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.mondayHeaderLayout).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.sundayHeaderLayout).getVisibility());
    }

    @Test
    public void reminderOnSetsAWeeklyAlarmAtTheShowsTimeAndOffCancelsIt() {
        View row = toggleFirstMondayShow();

        // The reminder flag is kept under the show id as key.
        assertTrue(SharedPrefsUtils.getBooleanPreference(activity, "11", false));
        assertEquals(activity.getString(R.string.schedule_page_reminder_on_text), ((TextView) row.findViewById(R.id.scheduler_reminder_text)).getText().toString());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long now = System.currentTimeMillis();
        // The first trigger falls after now and no more than a week ahead.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + WEEK);
        assertEquals(WEEK, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // The second call finds Monday already expanded and toggles the same switch off.
        toggleFirstMondayShow();
        // Defaulting to true means reading false proves false was stored.
        assertEquals(false, SharedPrefsUtils.getBooleanPreference(activity, "11", true));
        assertEquals(activity.getString(R.string.schedule_page_reminder_off_text), ((TextView) row.findViewById(R.id.scheduler_reminder_text)).getText().toString());
        // Turning off cancels the alarm, so none is left.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void theAlarmPostsANotificationNamingTheShowThatOpensTheProgramOnAirScreen() throws PendingIntent.CanceledException {
        toggleFirstMondayShow();
        // Fires the alarm's PendingIntent as the system would, then idles so its handler runs.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The player's notification is posted too, so the reminder is picked by its text and a
            // content intent.
            if (notification.contentIntent != null && "Night Mix".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                reminder = notification;
            }
        }
        // Tapping the reminder opens the program-on-air screen.
        assertEquals(ListenRadioActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aSlotAlreadyPastThisWeekMovesToNextWeek() {
        Calendar past = Calendar.getInstance();
        // One hour ago; seconds and milliseconds are zeroed because an "HH:mm" time cannot carry
        // them.
        past.add(Calendar.HOUR_OF_DAY, -1);
        past.set(Calendar.SECOND, 0);
        past.set(Calendar.MILLISECOND, 0);

        // Example: at Tuesday 14:37:12, past is Tuesday 13:37:00, so setAlarm gets "13:37" and
        // "Tuesday".
        activity.setAlarm(99, new SimpleDateFormat("HH:mm").format(past.getTime()),
                new SimpleDateFormat("EEEE", Locale.ENGLISH).format(past.getTime()), "Past show");

        // That slot has passed this week, so it must fire at the same time next week: past plus
        // WEEK.
        assertEquals(past.getTimeInMillis() + WEEK, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }
}
