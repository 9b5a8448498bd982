/*
 * Runs the live radio player screen: a play/pause button that starts, binds, pauses or resumes the
 * MediaPlayerService kept in AppController static fields, a seek bar that sets the music stream
 * volume, and labels for the current and next show. The show labels come from the first available
 * of three sources: an upcoming-show list, the API schedule cached in AppController, or a schedule
 * parsed from the bundled schedule.json asset, matched against today's weekday name and the
 * current HH:mm time. The service reports state changes back through the ServiceCallBacks methods,
 * which set the button icon and AppController flags. A broadcast receiver, registered in initView
 * and unregistered in onDestroyView, shows the sleep-timer countdown and asks the host to pause on
 * its last tick.
 */
package com.ixvenex.intermix.main.listenradio.playing;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.base.view.BaseFragment;
import com.ixvenex.intermix.listener.App_pause;
import com.ixvenex.intermix.listener.ServiceCallBacks;
import com.ixvenex.intermix.listener.UpdatePlayListListener;
import com.ixvenex.intermix.model.RadioUpcomingModel;
import com.ixvenex.intermix.services.MediaPlayerService;
import com.ixvenex.intermix.services.Timer_Service;
import com.ixvenex.intermix.util.AppUtil;
import com.ixvenex.intermix.util.SharedPrefsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no playback state of its own; whether audio is playing, started or bound is read from and
 * written to AppController statics shared with the service connection.
 */
public class PlayingFragment extends BaseFragment implements ServiceCallBacks, UpdatePlayListListener {
    private final String TAG = PlayingFragment.class.getSimpleName();

    /**
     * Obtained in initView; the seek bar writes STREAM_MUSIC volume through it.
     */
    private AudioManager mAudioManager;

    /**
     * A plain SeekBar whose range runs from 0 to the device's maximum music volume, so each
     * progress step is one volume index.
     */
    private SeekBar seekArc;
    /**
     * running_time shows the sleep-timer countdown and is hidden again after the timer's last
     * tick.
     */
    private TextView running_time, mNextProgramTextView, mProgramTimeTextView, mProgramNameTextView;
    private ImageView btnPlay;

    private TextView mTextNowPlaying;

    /**
     * First source tried by showInfoStream for the show labels; updatePlayList works from its
     * argument and does not store it here.
     */
    private List<RadioUpcomingModel> mRadioUpcomingModelList;

    /**
     * Takes no arguments because all state comes from AppController and the bound service.
     */
    public static PlayingFragment newInstance() {
        return new PlayingFragment();
    }

    @Override
    protected void initView(View view) {
        // onReceive runs on the main thread after initView has returned, so running_time is
        // assigned by the time a tick arrives; this registration is paired with unregisterReceiver
        // in onDestroyView.
        self.registerReceiver(broadcastReceiver, new IntentFilter(
                Timer_Service.str_receiver));

        // These text views must be found before getStatePlay, because getStatePlay calls
        // getTitleRadio, which writes to mProgramNameTextView.
        mNextProgramTextView = view.findViewById(R.id.nextProgramTextView);
        mTextNowPlaying = view.findViewById(R.id.labelNowPlaying);
        mProgramNameTextView = view.findViewById(R.id.programNameTextView);
        mProgramTimeTextView = view.findViewById(R.id.programTimeTextView);

        btnPlay = view.findViewById(R.id.btn_play);
        // Called once btnPlay is assigned, so the icon can reflect a service that already exists
        // before any tap.
        getStatePlay();

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap, and every performClick from autoPlayRadio, goes through checkPlay
                // with the stream URL from the string resources.
                checkPlay(getString(R.string.URL_RADIO));
            }
        });
        running_time = view.findViewById(R.id.running_time);

        seekArc = view.findViewById(R.id.seekbar_volume);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Max and current values are read once when the view is built; with a max of 15 the bar
        // runs 0 to 15 and progress 7 sets volume index 7.
        seekArc.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Set before the listener is attached, so this initial value does not write the volume
        // back.
        seekArc.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekArc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // fromUser is not checked, so any progress change writes the stream volume; flags
                // 0 shows no system volume panel and plays no sound.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
            }
        });

        // SRC_IN replaces the colour of the track and thumb with white while keeping their alpha,
        // so their shapes stay as drawn.
        seekArc.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        seekArc.getThumb().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // Runs after getStatePlay, so at view creation the labels set here overwrite the title
        // that getTitleRadio put on mProgramNameTextView.
        showInfoStream();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a player that is paused when the screen comes back is started
        // again through the same path as a tap.
        autoPlayRadio();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, so no timer tick reaches running_time after the view is
        // gone.
        self.unregisterReceiver(broadcastReceiver);
    }

    private void autoPlayRadio() {
        // Clicks when there is no service, the service has no player, or the player is not
        // playing; with a paused player this resumes only if AppController.isStarted is set, as
        // checkPlay requires.
        if (AppController.mediaPlayerService == null || AppController.mediaPlayerService.getMediaPlayer() == null
                || !AppController.mediaPlayerService.getMediaPlayer().isPlaying()) {
            Log.e(TAG, "autoPlayRadio: " );
            btnPlay.performClick();
        }
    }

    /**
     * Picks the label source in order: the upcoming list, then the API schedule, then the bundled
     * asset. For a schedule, an event is current when start <= now <= end on the HH:mm clock; at
     * 14:30 the event 14:00–15:00 matches, and an event whose end is earlier than its start, such
     * as 23:00–01:00, never matches.
     */
    public void showInfoStream() {

        // In this branch index 0 is taken as the current show and index 1 as the next one.
        if (mRadioUpcomingModelList != null && mRadioUpcomingModelList.size() > 0) {
            // The size check guards get(1); with a single item the next-show label keeps whatever
            // text it already had.
            if (mRadioUpcomingModelList != null && mRadioUpcomingModelList.size() > 1 && mRadioUpcomingModelList.get(1).getShowTitle() != null) {
                String title_event_up = getString(R.string.label_next) + mRadioUpcomingModelList.get(1).getShowTitle();
                mNextProgramTextView.setText(title_event_up);
            }

            if (mRadioUpcomingModelList.get(0).getShowTitle() != null) {
                mTextNowPlaying.setVisibility(View.VISIBLE);
                mProgramNameTextView.setText(mRadioUpcomingModelList.get(0).getShowTitle());
                if (mRadioUpcomingModelList.get(0).getShowTime() != null && mRadioUpcomingModelList.get(0).getShowTimeEnd() != null) {
                    mProgramTimeTextView.setText(mRadioUpcomingModelList.get(0).getShowTime() + "   -   " + mRadioUpcomingModelList.get(0).getShowTimeEnd());
                }
                // The stored title carries the now-playing prefix; playAudio later reads it back
                // and hands it to the service as the "show" extra.
                SharedPrefsUtils.setNowPlayingTitle(getActivity(), getString(R.string.label_now_playing_on_radio) + mRadioUpcomingModelList.get(0).getShowTitle());
            } else {
                // A null title only hides the label; the name and time texts keep their previous
                // values.
                mTextNowPlaying.setVisibility(View.GONE);
            }

        } else if (AppController.mRadioScheduleModelListFromAPI != null && AppController.mRadioScheduleModelListFromAPI.size() > 0) {

            Calendar calendar = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the English name is
            // then compared case-insensitively with each schedule entry's day string.
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            String day = "";
            switch (currentDay) {
                case 1:
                    day = "Sunday";
                    break;
                case 2:
                    day = "Monday";
                    break;
                case 3:
                    day = "Tuesday";
                    break;
                case 4:
                    day = "Wednesday";
                    break;
                case 5:
                    day = "Thursday";
                    break;
                case 6:
                    day = "Friday";
                    break;
                case 7:
                    day = "Saturday";
                    break;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            // Formatting to HH:mm drops seconds, so 14:30:45 becomes "14:30"; reparsing it below
            // puts now on the same epoch date as the parsed start and end times.
            String currentTimeString = formatter.format(calendar.getTime());

            boolean has = false;
            // Every schedule entry is visited; only entries whose day matches are scanned, and
            // `has` carries over between entries, so two entries with the same day name both
            // count.
            for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelListFromAPI) {
                if (radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                    // Set by a matching event and consumed by the very next event in list order,
                    // so "next" means next in the list, not next by time; a match on the last
                    // event leaves the next label unchanged.
                    boolean isNextPlaying = false;

                    for (RadioScheduleEvent radioScheduleEvent : radioScheduleModel.getEvents()) {

                        String startString = radioScheduleEvent.getShowTime();
                        String endString = radioScheduleEvent.getShowTimeEnd();

                        // A formatter is created per event; it uses the default locale and time
                        // zone, as does the one that formatted now.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                        try {
                            Date startDate = sdf.parse(startString);
                            Date endDate = sdf.parse(endString);

                            Date currentDate = sdf.parse(currentTimeString);
                            // Both differences are in milliseconds; at 14:30 with 14:00–15:00,
                            // diffStartDate and diffEndDate are each 1,800,000.
                            long diffStartDate = currentDate.getTime() - startDate.getTime();

                            long diffEndDate = endDate.getTime() - currentDate.getTime();

                            // The event following the current one is shown as "next"
                            if (isNextPlaying) {
                                isNextPlaying = false;
                                String title_event_up = getString(R.string.label_next) + radioScheduleEvent.getShowTitle();
                                mNextProgramTextView.setText(title_event_up);
                            }

                            // Both bounds are inclusive: at 15:00 both 14:00–15:00 and 15:00–16:00
                            // match, the first sets next to 15:00–16:00, then that event
                            // overwrites the current labels and the one after it becomes next.
                            if (diffStartDate >= 0 && diffEndDate >= 0) {
                                has = true;
                                isNextPlaying = true;

                                mTextNowPlaying.setVisibility(View.VISIBLE);
                                mProgramNameTextView.setText(radioScheduleEvent.getShowTitle());
                                SharedPrefsUtils.setNowPlayingTitle(getActivity(), getString(R.string.label_now_playing_on_radio) + radioScheduleEvent.getShowTitle());
                                if (radioScheduleEvent.getShowTime() != null && radioScheduleEvent.getShowTimeEnd() != null) {
                                    mProgramTimeTextView.setText(radioScheduleEvent.getShowTime() + "   -   " + radioScheduleEvent.getShowTimeEnd());
                                }
                            }


                        } catch (ParseException e) {
                            // An event whose times do not parse is skipped, and the loop moves on
                            // to the next event.
                            e.printStackTrace();

                        }
                    }

                    // After a matching day's events, no match hides the label and stores an empty
                    // title, so the previous show name does not persist in preferences.
                    if (has) {
                        mTextNowPlaying.setVisibility(View.VISIBLE);
                    } else {
                        mTextNowPlaying.setVisibility(View.GONE);
                        SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");
                    }
                }

                // Runs for every schedule entry, matching or not, reapplying the visibility that
                // `has` holds so far.
                if (has) {
                    mTextNowPlaying.setVisibility(View.VISIBLE);
                } else {
                    mTextNowPlaying.setVisibility(View.GONE);
                }
            }
        } else if (AppController.mRadioScheduleModelListFromAPI != null && AppController.mRadioScheduleModelListFromAPI.size() >= 1) {
            mTextNowPlaying.setVisibility(View.GONE);
            SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");

        } else {

            // Fall back to the schedule bundled in the assets
            setRadioScheduleModelListFromLocal();

            // The asset loader leaves this list null when parsing fails before the list is
            // created, and partly filled when it fails midway; either way only the days already
            // read can match here.
            if (AppController.mRadioScheduleModelList != null && AppController.mRadioScheduleModelList.size() > 0) {

                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                String day = "";
                switch (currentDay) {
                    case 1:
                        day = "Sunday";
                        break;
                    case 2:
                        day = "Monday";
                        break;
                    case 3:
                        day = "Tuesday";
                        break;
                    case 4:
                        day = "Wednesday";
                        break;
                    case 5:
                        day = "Thursday";
                        break;
                    case 6:
                        day = "Friday";
                        break;
                    case 7:
                        day = "Saturday";
                        break;
                }

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                String currentTimeString = formatter.format(calendar.getTime());

                boolean has = false;
                // Same day and time matching as the API branch, run over the list parsed from the
                // asset.
                for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelList) {
                    if (radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                        boolean isNextPlaying = false;
                        for (RadioScheduleEvent radioScheduleEvent : radioScheduleModel.getEvents()) {
                            String startString = radioScheduleEvent.getShowTime();
                            String endString = radioScheduleEvent.getShowTimeEnd();

                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                            try {
                                Date startDate = sdf.parse(startString);
                                Date endDate = sdf.parse(endString);

                                Date currentDate = sdf.parse(currentTimeString);
                                long diffStartDate = currentDate.getTime() - startDate.getTime();

                                long diffEndDate = endDate.getTime() - currentDate.getTime();

                                if (isNextPlaying) {
                                    isNextPlaying = false;
                                    String title_event_up = getString(R.string.label_next) + radioScheduleEvent.getShowTitle();
                                    mNextProgramTextView.setText(title_event_up);

                                }

                                if (diffStartDate >= 0 && diffEndDate >= 0) {
                                    has = true;
                                    isNextPlaying = true;
                                    mTextNowPlaying.setVisibility(View.VISIBLE);
                                    mProgramNameTextView.setText(radioScheduleEvent.getShowTitle());
                                    SharedPrefsUtils.setNowPlayingTitle(getActivity(), getString(R.string.label_now_playing_on_radio) + radioScheduleEvent.getShowTitle());
                                    if (radioScheduleEvent.getShowTime() != null && radioScheduleEvent.getShowTimeEnd() != null) {
                                        mProgramTimeTextView.setText(radioScheduleEvent.getShowTime() + "   -   " + radioScheduleEvent.getShowTimeEnd());
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (has) {
                            mTextNowPlaying.setVisibility(View.VISIBLE);
                        } else {
                            mTextNowPlaying.setVisibility(View.GONE);
                            SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");
                        }
                    }
                    if (has) {
                        mTextNowPlaying.setVisibility(View.VISIBLE);
                    } else {
                        mTextNowPlaying.setVisibility(View.GONE);
                    }
                }
            } else {
                // No asset schedule either: the label is hidden and the stored title is cleared.
                mTextNowPlaying.setVisibility(View.GONE);
                SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");

            }
        }
    }

    /**
     * Rebuilds AppController.mRadioScheduleModelList from schedule.json only while the API
     * schedule is null or empty; each call reparses the asset and replaces the list. The expected
     * shape is an object with a "schedule" array of entries holding a "day" string and an "events"
     * array.
     */
    public void setRadioScheduleModelListFromLocal() {
        if (AppController.mRadioScheduleModelListFromAPI == null || AppController.mRadioScheduleModelListFromAPI.size() < 1) {
            try {
                JSONObject obj = new JSONObject(loadJSONFromAsset());
                JSONArray radioScheduleArray = obj.getJSONArray("schedule");

                // Created before the loop, so an empty "schedule" array leaves an empty list
                // rather than null.
                AppController.mRadioScheduleModelList = new ArrayList<>();

                // A JSONException on any entry stops parsing in the catch below; days added before
                // it stay in the list.
                for (int i = 0; i < radioScheduleArray.length(); i++) {
                    JSONObject radioScheduleObject = radioScheduleArray.getJSONObject(i);

                    Log.d("day-->", radioScheduleObject.getString("day"));

                    String day = radioScheduleObject.getString("day");

                    JSONArray radioEventsArray = radioScheduleObject.getJSONArray("events");

                    RadioScheduleModel radioScheduleModel = new RadioScheduleModel();
                    radioScheduleModel.setDay(day);

                    List<RadioScheduleEvent> radioScheduleEventList = new ArrayList<>();

                    for (int j = 0; j < radioEventsArray.length(); j++) {
                        JSONObject radioEventsObject = radioEventsArray.getJSONObject(j);

                        // getString throws for a missing key, so each event needs all four fields
                        // or parsing stops at it.
                        String show_id = radioEventsObject.getString("show_id");
                        String show_time = radioEventsObject.getString("show_time");
                        String show_time_end = radioEventsObject.getString("show_time_end");
                        String show_title = radioEventsObject.getString("show_title");

                        RadioScheduleEvent radioScheduleEvent = new RadioScheduleEvent();
                        radioScheduleEvent.setShowId(show_id);
                        radioScheduleEvent.setShowTime(show_time);
                        radioScheduleEvent.setShowTimeEnd(show_time_end);
                        radioScheduleEvent.setShowTitle(show_title);
                        radioScheduleEventList.add(radioScheduleEvent);
                    }
                    // Events keep their file order, which the matching loops rely on for the
                    // next-show label.
                    radioScheduleModel.setEvents(radioScheduleEventList);
                    AppController.mRadioScheduleModelList.add(radioScheduleModel);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the whole asset into a buffer sized from available() and decodes it as UTF-8; on
     * IOException it returns null instead of throwing.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("schedule.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // The null result is passed on to new JSONObject in
            // setRadioScheduleModelListFromLocal, whose catch handles it.
            return null;
        }
        return json;
    }

    /**
     * Sets the button icon from the service's current state and takes its callbacks when a service
     * already exists, for example when the view is recreated while audio plays.
     */
    private void getStatePlay() {
        // With no service the icon keeps its layout default and no title is set.
        if (AppController.mediaPlayerService != null) {
            // This page takes the service's callbacks, as only the page that binds gets them.
            AppController.mediaPlayerService.setCallbacks(this);
            if (AppController.mediaPlayerService.getMediaPlayer().isPlaying()) {
                btnPlay.setImageResource(R.drawable.ic_pause);
            } else {
                btnPlay.setImageResource(R.drawable.ic_play);
            }
            // Requires mProgramNameTextView to be assigned, which is why initView finds the text
            // views before calling getStatePlay.
            getTitleRadio();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which the
            // catch absorbs when the fragment never bound or the binding was already dropped.
            self.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one title to three places, preferences, the name label and the service; it overwrites
     * the prefixed title that showInfoStream stores.
     */
    private void getTitleRadio() {
        String title_radio = AppUtil.getTitleRadio();
        SharedPrefsUtils.setNowPlayingTitle(self, title_radio);
        mProgramNameTextView.setText(title_radio);
        if (AppController.mediaPlayerService != null) {
            AppController.mediaPlayerService.setShowName(title_radio);
        }
    }

    /**
     * Three cases: a playing service is paused; a present but idle service gets audio focus and
     * plays only when AppController.isStarted is set; with no service and no binding the service
     * is started and bound through playAudio.
     */
    private void checkPlay(String url) {
        if (AppController.mediaPlayerService != null) {
            if (AppController.mediaPlayerService.getMediaPlayer().isPlaying()) {
                // The icon is set here directly as well as by the pause callback, so it changes
                // even before the service reports back.
                AppController.mediaPlayerService.pauseMedia();
                btnPlay.setImageResource(R.drawable.ic_play);
            } else {
                // Focus is requested even when isStarted is false, in which case nothing plays and
                // the icon stays unchanged.
                AppController.mediaPlayerService.requestAudioFocus();
                if (AppController.isStarted) {
                    AppController.mediaPlayerService.playMedia();
                    btnPlay.setImageResource(R.drawable.ic_pause);
                    AppController.isPlay = true;
                }
            }
        } else {
            // serviceBound keeps a second start and bind from being issued while a binding is
            // recorded.
            if (!AppController.serviceBound) {
                playAudio(url);
            }
        }
        // Runs after every branch, so each tap refreshes the title in preferences, the label and
        // the service.
        getTitleRadio();
    }

    /**
     * An empty URL does nothing; startService keeps the service running beyond the binding, and
     * bindService delivers the binder to serviceConnection later, asynchronously.
     */
    private void playAudio(String media) {
        if (!media.equals("")) {
            if (!AppController.serviceBound) {
                Intent playerIntent = new Intent(self, MediaPlayerService.class);
                playerIntent.putExtra("media", media);
                // The stored now-playing title travels with the start intent, so the service has a
                // show name before the connection callback sets one.
                playerIntent.putExtra("show", SharedPrefsUtils.getNowPlayingTitle(self));
                self.startService(playerIntent);
                self.bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                Log.e("play", "bind service");
            } else {
                Toast.makeText(self, getString(R.string.no_url_for_radio), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by the service through ServiceCallBacks; keeps AppController.isPlay and the icon in
     * step when playback is paused from the service side.
     */
    @Override
    public void pause() {
        AppController.isPlay = false;
        btnPlay.setImageResource(R.drawable.ic_play);
        Log.e("play", "pause");
    }

    /**
     * Counterpart of pause for when the service resumes playback.
     */
    @Override
    public void play() {
        AppController.isPlay = true;
        btnPlay.setImageResource(R.drawable.ic_pause);
        Log.e("play", "play");
    }

    /**
     * isStarted gates resuming in checkPlay. It is set here, and nothing that runs clears it.
     */
    @Override
    public void start() {
        // Unlike play, this also lets later taps resume playback through checkPlay.
        AppController.isStarted = true;
        btnPlay.setImageResource(R.drawable.ic_pause);
        Log.e("play", "start");
    }

    /**
     * Pauses the player, then drops the static service reference and bound flag so the next
     * checkPlay goes through playAudio again, and finishes the host activity.
     */
    @Override
    public void close() {
        if (AppController.mediaPlayerService != null) {
            AppController.mediaPlayerService.getMediaPlayer().pause();
        }
        AppController.mediaPlayerService = null;
        AppController.serviceBound = false;
        // The icon and finish steps are skipped when self is null.
        if (self != null) {
            btnPlay.setImageResource(R.drawable.ic_play);
            if (getActivity() != null) {
                getActivity().finish();
            }
            Log.e("play", "close");

        }
    }

    /**
     * Same source order and matching as showInfoStream, except that the upcoming-list branch here
     * does not store the title in preferences.
     */
    @Override
    public void updatePlayList(List<RadioUpcomingModel> radioUpcomingModelList) {
        if (radioUpcomingModelList != null && radioUpcomingModelList.size() > 0) {
            if (radioUpcomingModelList.size() > 1 && radioUpcomingModelList.get(1).getShowTitle() != null) {
                String title_event_up = getString(R.string.label_next) + radioUpcomingModelList.get(1).getShowTitle();
                mNextProgramTextView.setText(title_event_up);

            }
            // A null current title hides the label but keeps the previous name and time texts.
            if (radioUpcomingModelList.get(0).getShowTitle() != null) {
                mTextNowPlaying.setVisibility(View.VISIBLE);
                mProgramNameTextView.setText(radioUpcomingModelList.get(0).getShowTitle());
                if (radioUpcomingModelList.get(0).getShowTime() != null && radioUpcomingModelList.get(0).getShowTimeEnd() != null) {
                    mProgramTimeTextView.setText(radioUpcomingModelList.get(0).getShowTime() + "   -   " + radioUpcomingModelList.get(0).getShowTimeEnd());
                }
            } else {
                mTextNowPlaying.setVisibility(View.GONE);
            }

        } else if (AppController.mRadioScheduleModelListFromAPI != null && AppController.mRadioScheduleModelListFromAPI.size() > 0) {

            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            String day = "";
            switch (currentDay) {
                case 1:
                    day = "Sunday";
                    break;
                case 2:
                    day = "Monday";
                    break;
                case 3:
                    day = "Tuesday";
                    break;
                case 4:
                    day = "Wednesday";
                    break;
                case 5:
                    day = "Thursday";
                    break;
                case 6:
                    day = "Friday";
                    break;
                case 7:
                    day = "Saturday";
                    break;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String currentTimeString = formatter.format(calendar.getTime());

            boolean has = false;
            // Same inclusive start and end matching and next-in-list rule as in showInfoStream.
            for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelListFromAPI) {
                if (radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                    boolean isNextPlaying = false;
                    for (RadioScheduleEvent radioScheduleEvent : radioScheduleModel.getEvents()) {
                        String startString = radioScheduleEvent.getShowTime();
                        String endString = radioScheduleEvent.getShowTimeEnd();

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                        try {
                            Date startDate = sdf.parse(startString);
                            Date endDate = sdf.parse(endString);

                            Date currentDate = sdf.parse(currentTimeString);
                            long diffStartDate = currentDate.getTime() - startDate.getTime();

                            long diffEndDate = endDate.getTime() - currentDate.getTime();

                            if (isNextPlaying) {
                                isNextPlaying = false;
                                String title_event_up = getString(R.string.label_next) + radioScheduleEvent.getShowTitle();
                                mNextProgramTextView.setText(title_event_up);

                            }

                            if (diffStartDate >= 0 && diffEndDate >= 0) {
                                has = true;
                                isNextPlaying = true;
                                mTextNowPlaying.setVisibility(View.VISIBLE);
                                mProgramNameTextView.setText(radioScheduleEvent.getShowTitle());
                                SharedPrefsUtils.setNowPlayingTitle(getActivity(), getString(R.string.label_now_playing_on_radio) + radioScheduleEvent.getShowTitle());
                                if (radioScheduleEvent.getShowTime() != null && radioScheduleEvent.getShowTimeEnd() != null) {
                                    mProgramTimeTextView.setText(radioScheduleEvent.getShowTime() + "   -   " + radioScheduleEvent.getShowTimeEnd());
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();

                        }
                    }
                    if (has) {
                        mTextNowPlaying.setVisibility(View.VISIBLE);
                    } else {
                        mTextNowPlaying.setVisibility(View.GONE);
                        SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");
                    }
                }
                if (has) {
                    mTextNowPlaying.setVisibility(View.VISIBLE);
                } else {
                    mTextNowPlaying.setVisibility(View.GONE);
                }
            }
        } else if (AppController.mRadioScheduleModelListFromAPI != null && AppController.mRadioScheduleModelListFromAPI.size() >= 1) {
            mTextNowPlaying.setVisibility(View.GONE);
            SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");

        } else {

            // Fall back to the schedule bundled in the assets
            setRadioScheduleModelListFromLocal();

            // Reached when no API schedule is cached; setRadioScheduleModelListFromLocal has just
            // rebuilt the asset list, or left it null on failure.
            if (AppController.mRadioScheduleModelList != null && AppController.mRadioScheduleModelList.size() > 0) {

                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                String day = "";
                switch (currentDay) {
                    case 1:
                        day = "Sunday";
                        break;
                    case 2:
                        day = "Monday";
                        break;
                    case 3:
                        day = "Tuesday";
                        break;
                    case 4:
                        day = "Wednesday";
                        break;
                    case 5:
                        day = "Thursday";
                        break;
                    case 6:
                        day = "Friday";
                        break;
                    case 7:
                        day = "Saturday";
                        break;
                }

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                String currentTimeString = formatter.format(calendar.getTime());

                boolean has = false;
                for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelList) {
                    if (radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                        boolean isNextPlaying = false;
                        for (RadioScheduleEvent radioScheduleEvent : radioScheduleModel.getEvents()) {
                            String startString = radioScheduleEvent.getShowTime();
                            String endString = radioScheduleEvent.getShowTimeEnd();

                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                            try {
                                Date startDate = sdf.parse(startString);
                                Date endDate = sdf.parse(endString);

                                Date currentDate = sdf.parse(currentTimeString);
                                long diffStartDate = currentDate.getTime() - startDate.getTime();

                                long diffEndDate = endDate.getTime() - currentDate.getTime();

                                if (isNextPlaying) {
                                    isNextPlaying = false;
                                    String title_event_up = getString(R.string.label_next) + radioScheduleEvent.getShowTitle();
                                    mNextProgramTextView.setText(title_event_up);

                                }

                                if (diffStartDate >= 0 && diffEndDate >= 0) {
                                    has = true;
                                    isNextPlaying = true;
                                    mTextNowPlaying.setVisibility(View.VISIBLE);
                                    mProgramNameTextView.setText(radioScheduleEvent.getShowTitle());
                                    SharedPrefsUtils.setNowPlayingTitle(getActivity(), getString(R.string.label_now_playing_on_radio) + radioScheduleEvent.getShowTitle());
                                    if (radioScheduleEvent.getShowTime() != null && radioScheduleEvent.getShowTimeEnd() != null) {
                                        mProgramTimeTextView.setText(radioScheduleEvent.getShowTime() + "   -   " + radioScheduleEvent.getShowTimeEnd());
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (has) {
                            mTextNowPlaying.setVisibility(View.VISIBLE);
                        } else {
                            mTextNowPlaying.setVisibility(View.GONE);
                            SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");
                        }
                    }
                    if (has) {
                        mTextNowPlaying.setVisibility(View.VISIBLE);
                    } else {
                        mTextNowPlaying.setVisibility(View.GONE);
                    }
                }
            } else {
                mTextNowPlaying.setVisibility(View.GONE);
                SharedPrefsUtils.setNowPlayingTitle(getActivity(), "");

            }
        }
    }


    /**
     * Sets the show name from the asset-parsed schedule using a window where the start is
     * inclusive and the end exclusive, unlike showInfoStream: at 15:00, 14:00–15:00 does not match
     * but 15:00–16:00 does. Later matches in list order overwrite earlier ones.
     */
    public void setTitleRadio() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        String day = "";
        switch (currentDay) {
            case 1:
                day = "Sunday";
                break;
            case 2:
                day = "Monday";
                break;
            case 3:
                day = "Tuesday";
                break;
            case 4:
                day = "Wednesday";
                break;
            case 5:
                day = "Thursday";
                break;
            case 6:
                day = "Friday";
                break;
            case 7:
                day = "Saturday";
                break;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String currentTimeString = formatter.format(calendar.getTime());

        // Reads AppController.mRadioScheduleModelList directly, so it expects the asset schedule
        // to have been loaded first.
        for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelList) {
            if (radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                for (int i = 0; i < radioScheduleModel.getEvents().size(); i++) {
                    RadioScheduleEvent radioScheduleEvent
                            = radioScheduleModel.getEvents().get(i);

                    // Times pass through AppUtil.getTimeEvent before being parsed as HH:mm.
                    String t1 = AppUtil.getTimeEvent(radioScheduleEvent.getShowTime());
                    String t2 = AppUtil.getTimeEvent(radioScheduleEvent.getShowTimeEnd());

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    try {
                        Date time1 = sdf.parse(t1);
                        Date time2 = sdf.parse(t2);
                        Date c_now = sdf.parse(currentTimeString);

                        // Now equal to the start counts, now equal to the end does not.
                        if (c_now.before(time2)
                                && (c_now.after(time1) || c_now.equals(time1))) {

                            mProgramNameTextView.setText(radioScheduleEvent.getShowTitle());
                            // Also pushes the name to the service, so
                            // AppController.mediaPlayerService is expected to be set when this
                            // runs.
                            AppController.mediaPlayerService.setShowName(radioScheduleEvent.getShowTitle());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_now_playing;
    }

    @Override
    protected void getData() {
    }

    /**
     * Shared by bindService in playAudio and unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MediaPlayerService.LocalBinder, so this connection works only
            // with the in-process service.
            AppController.mediaPlayerService = ((MediaPlayerService.LocalBinder) service).getService();
            AppController.serviceBound = true;
            // From here on the service reports pause, play, start and close back to this fragment.
            AppController.mediaPlayerService.setCallbacks(PlayingFragment.this);
            String title_radio = AppUtil.getTitleRadio();

            AppController.mediaPlayerService.setShowName(title_radio);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // Android calls this only when the service's process dies unexpectedly; the static
            // service reference is left as it was.
            AppController.serviceBound = false;
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds the remaining time in the form the check below compares against,
            // such as "00:00:01".
            String time = intent.getStringExtra("time");

            running_time.setVisibility(View.VISIBLE);

            // The countdown text is appended directly to the running-timer label.
            String run_time = getString(R.string.label_timer_running) + time;

            running_time.setText(run_time);
            // Last tick of the sleep timer: pause playback
            if (time.equalsIgnoreCase("00:00:01")) {
                // The host that pauses: LiveFragment when nested in it, else the activity.
                ((App_pause) (getParentFragment() != null ? getParentFragment() : getActivity()))
                        .pause_method("0:0:0");

                // Hidden after the host is asked to pause, so the screen shows no countdown once
                // the timer has ended.
                running_time.setVisibility(View.GONE);

            }
        }
    };
}
