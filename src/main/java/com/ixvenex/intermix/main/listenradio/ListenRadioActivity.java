/*
 * Runs the radio screen: a pager holding the playing page and, only when the bundled schedule.json
 * asset opens, a schedule page, plus a banner ad and a custom toolbar. initView builds the pager
 * before starting and binding UpdateProgramNamesService, whose connection callback registers this
 * activity so that updatePlayList forwards schedule lists to the playing page. As the alarm
 * listener it sets and cancels a weekly ReminderReceiver broadcast for each show id, and
 * pause_method pauses shared playback. The back key sends the user home instead of finishing the
 * activity.
 */
package com.ixvenex.intermix.main.listenradio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.viewpager.widget.ViewPager;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.AbstractActivity;
import com.ixvenex.intermix.listener.AlarmManagerListener;
import com.ixvenex.intermix.listener.App_pause;
import com.ixvenex.intermix.listener.UpdatePlayListListener;
import com.ixvenex.intermix.main.BaseActivityCustomToolbar;
import com.ixvenex.intermix.main.ViewPagerAdapter;
import com.ixvenex.intermix.main.listenradio.playing.PlayingFragment;
import com.ixvenex.intermix.model.RadioUpcomingModel;
import com.ixvenex.intermix.receivers.ReminderReceiver;
import com.ixvenex.intermix.services.UpdateProgramNamesService;
import com.ixvenex.intermix.util.AdsUtil;
import com.ixvenex.intermix.util.BasicUtils;
import com.ixvenex.intermix.util.NetworkUtility;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ListenRadioActivity extends BaseActivityCustomToolbar implements AlarmManagerListener, App_pause, UpdatePlayListListener, ViewPagerScheduleTab.IListenerLoadSchedule {
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private PlayingFragment playingFragment;

    //UpdateProgramNames
    private UpdateProgramNamesService updateProgramNamesService;
    /**
     * True only between onServiceConnected and either a disconnect or the unbind in onDestroy;
     * onDestroy unbinds only while it is true.
     */
    private boolean backgroundServiceBound = false;
    private ServiceConnection backgroundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the binder the service hands back within this process, and
            // the service reference is usable only from this callback on.
            UpdateProgramNamesService.LocalBinder binder = (UpdateProgramNamesService.LocalBinder) service;
            updateProgramNamesService = binder.getService();
            backgroundServiceBound = true;
            updateProgramNamesService.setUpdatePlayListListener(ListenRadioActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            backgroundServiceBound = false;
        }
    };

    @Override
    protected int getLayoutInflate() {
        return R.layout.activity_listen_radio;
    }

    @Override
    protected void onPrepareCreateView() {

    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initView() {
        AdsUtil.loadBanner(findViewById(R.id.adView));
        initToolbarCustom();
        setTitleToolbar(getString(R.string.program_on_air));
        initViewPager();
        initService();
    }

    private void initService() {
        // Nothing is started without a network. With both a base URL and an endpoint, the service
        // is started and bound unless it is already bound. Without a base URL it is started only
        // if schedule.json opens, and a missing asset just logs the IOException.
        if (NetworkUtility.isNetworkAvailable()) {
            // Both upcoming-programs service URLs are empty strings, so the bundled schedule asset is used
            if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL.equals("")) {
                if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT.equals("") && !backgroundServiceBound) {
                    Intent backgroundServiceIntent = new Intent(ListenRadioActivity.this, UpdateProgramNamesService.class);
                    // Starting as well as binding keeps the service running after onDestroy
                    // unbinds it.
                    startService(backgroundServiceIntent);
                    bindService(backgroundServiceIntent, backgroundServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }else {
                try {
                    getAssets().open("schedule.json").close();
                    Intent backgroundServiceIntent = new Intent(ListenRadioActivity.this, UpdateProgramNamesService.class);
                    startService(backgroundServiceIntent);
                    bindService(backgroundServiceIntent, backgroundServiceConnection, Context.BIND_AUTO_CREATE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void initViewPager() {
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // pageShownAt keeps any playing page the pager already holds after recreation, so
        // updatePlayList reaches the page actually on screen.
        playingFragment = adapter.pageShownAt(0, PlayingFragment.newInstance());
        adapter.addFragment(playingFragment);
        try {
            // Opening and closing the asset only tests that it exists; without it, the pager holds
            // the playing page alone.
            getAssets().open("schedule.json").close();
            adapter.addFragment(ViewPagerScheduleTab.newInstance("ViewPagerScheduleTab", null, this));
        } catch (IOException e) {
            e.printStackTrace();
        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected AbstractActivity.ToolbarType getToolbarType() {
        return AbstractActivity.ToolbarType.NONE;
    }

    // Schedules a weekly reminder broadcast for the show at the given day and time.
    @Override
    public void setAlarm(int showId, String showTime, String day, String showTitle) {
        Intent intent= new Intent(this, ReminderReceiver.class);
        intent.putExtra("showName", showTitle);
        // showTime must be "H:M" with numeric parts, so "14:30" gives hour 14 and minute 30. A
        // time with no colon throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException.
        String[] timeSplit = showTime.split(":");
        String hour   = timeSplit[0];
        String minute  = timeSplit[1];
        int alarmHour = Integer.parseInt(hour);
        int alarmMinute = Integer.parseInt(minute);
        int dayInt = BasicUtils.getDay(day);

        Calendar calendarSet = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendarSet.setTimeInMillis(System.currentTimeMillis());
        // Setting DAY_OF_WEEK keeps the date inside the current calendar week, so the result can
        // lie in the past. Seconds and milliseconds are zeroed so the alarm falls on the minute.
        calendarSet.set(Calendar.DAY_OF_WEEK, dayInt);
        calendarSet.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendarSet.set(Calendar.MINUTE, alarmMinute);
        calendarSet.set(Calendar.SECOND, 0);
        calendarSet.set(Calendar.MILLISECOND, 0);
        long time;

        // For example, on a Wednesday at 15:00 a Wednesday 14:30 show is already past and first
        // fires next Wednesday at 14:30, while a Thursday show fires tomorrow.
        if (calendarSet.getTimeInMillis() <= calendarNow.getTimeInMillis()) {
            // A moment at or before now moves one week ahead.
            time = calendarSet.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7;
        } else {
            time = calendarSet.getTimeInMillis();
        }
        // The show id is the request code, so each show owns one PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the showName extra when the same show is set again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, showId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY * 7, pendingIntent);// for 1 week
    }

    // Cancels the reminder broadcast registered for the show.
    @Override
    public void cancelAlarm(int showId) {
        // This intent targets the same receiver under the same request code as the one built in
        // setAlarm. Extras are ignored when PendingIntents are matched, so cancel removes that
        // show's repeating alarm.
        Intent intent = new Intent(getBaseContext(), ReminderReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, showId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void pause_method(String time) {
        // Playback pauses only when time equals "0:0:0", ignoring case, and only while
        // AppController reports playing and started with a media service present. isPlay is then
        // set to false.
        if (time.equalsIgnoreCase("0:0:0")) {
            if (AppController.isPlay) {
                if (AppController.isStarted) {
                    if (AppController.mediaPlayerService != null) {
                        AppController.mediaPlayerService.pauseMedia();
                        AppController.isPlay = false;
                    }
                }

            }
        }
    }

    private void initialize() {
        backgroundServiceBound = false;
        AppController.isPlay = false;
        AppController.isStarted = false;
    }

    @Override
    public void updatePlayList(List<RadioUpcomingModel> radioUpcomingModel) {
        playingFragment.updatePlayList(radioUpcomingModel);
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the flag
        // check.
        if (backgroundServiceBound) {
            unbindService(backgroundServiceConnection);
            backgroundServiceBound = false;
        }
    }

    @Override
    public void onBackPressed() {
        minimizeApp();
    }

    @Override
    public void minimizeApp()
    {
        // Back opens the home screen instead of finishing this activity, so the activity stays in
        // its task. FLAG_ACTIVITY_NEW_TASK lets the home activity run in its own task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

}
