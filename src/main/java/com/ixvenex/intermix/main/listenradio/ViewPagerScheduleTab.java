/*
 * Shows a weekly radio schedule as seven collapsible day sections, each a header row with an
 * expand/collapse icon over a RecyclerView of that day's shows. The data lives in static
 * AppController lists: newInstance stores the list it is given, and when that list is null or
 * empty, onCreateView parses a bundled schedule.json asset into
 * AppController.mRadioScheduleModelList and then calls the IListenerLoadSchedule callback.
 * onCreateView binds the views, wires each header's toggle, and calls prepareSchedule, which
 * groups events by day name into one adapter per day. Alarm requests from those adapters come back
 * through this fragment's setAlarm and cancelAlarm, which pass them on to the host activity when
 * it implements AlarmManagerListener.
 */
package com.ixvenex.intermix.main.listenradio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.listener.AlarmManagerListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ViewPagerScheduleTab#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewPagerScheduleTab extends Fragment implements AlarmManagerListener{
    /**
     * Set to true the first time setUserVisibleHint reports the fragment as visible, and it stays
     * true after that.
     */
    private boolean isHomeAppsFragmentLoaded = false;
    /**
     * Bundle key under which newInstance stores the page title.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Receives onComplete after the local asset has been parsed. It is only set through
     * newInstance or the setter, so a fragment built with the empty constructor alone has it null.
     */
    private IListenerLoadSchedule iListenerLoadSchedule;
    private RecyclerView mSunday_recyclerView;
    private RecyclerView mFriday_recyclerView;
    private RecyclerView mTuesday_recyclerView;
    private RecyclerView mWednesday_recyclerView;
    private RecyclerView mThursday_recyclerView;
    private RecyclerView mMonday_recyclerView;
    private RecyclerView mSaturday_recyclerView;
    private ImageView mSunday_scheduler_image_expanded_status;
    private ImageView mMonday_scheduler_image_expanded_status;
    private ImageView mTuesday_scheduler_image_expanded_status;
    private ImageView mWednesday_scheduler_image_expanded_status;
    private ImageView mThursday_scheduler_image_expanded_status;
    private ImageView mFriday_scheduler_image_expanded_status;
    private ImageView mSaturday_scheduler_image_expanded_status;
    private NestedScrollView mScrollView;
    private LinearLayout mSundayHeaderLayout;
    private LinearLayout mMondayHeaderLayout;
    private LinearLayout mTuesdayHeaderLayout;
    private LinearLayout mWednesdayHeaderLayout;
    private LinearLayout mThursdayHeaderLayout;
    private LinearLayout mFridayHeaderLayout;
    private LinearLayout mSaturdayHeaderLayout;

    /**
     * One flag per day from Monday to Saturday. Each flag makes the first expand of that day use
     * the 800 ms scroll and every later expand use the 100 ms one. Sunday has no flag because its
     * header never scrolls.
     */
    boolean mondayFirstTime = true;
    boolean tuesdayFirstTime = true;
    boolean wednesdayFirstTime = true;
    boolean thursdayFirstTime = true;
    boolean fridayFirstTime = true;
    boolean saturdayFirstTime = true;

    /**
     * Fragments need a public no-argument constructor so the framework can create them; all setup
     * happens in newInstance and onCreateView.
     */
    public ViewPagerScheduleTab() {
        // Required empty public constructor
    }

    public void setiListenerLoadSchedule(IListenerLoadSchedule iListenerLoadSchedule) {
        this.iListenerLoadSchedule = iListenerLoadSchedule;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageTitle Parameter 1.
     * @return A new instance of fragment ViewPagerScheduleTab.
     */
    public static ViewPagerScheduleTab newInstance(String pageTitle, List<RadioScheduleModel> mRadioScheduleModelListFromAPI, IListenerLoadSchedule iListenerLoadSchedule) {
        // The callback is attached directly to the instance and is not stored in the arguments
        // Bundle, so only this instance holds it.
        ViewPagerScheduleTab fragment = new ViewPagerScheduleTab();
        fragment.setiListenerLoadSchedule(iListenerLoadSchedule);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageTitle);
        // Overwrites the shared static API list every time, even with null or an empty list. That
        // in turn decides whether onCreateView falls back to the asset.
        AppController.mRadioScheduleModelListFromAPI = mRadioScheduleModelListFromAPI;
        // Only a non-empty API list is copied into the display list, so an empty call leaves
        // whatever an earlier load put there.
        if (AppController.mRadioScheduleModelListFromAPI != null && AppController.mRadioScheduleModelListFromAPI.size() > 0) {
            fragment.setRadioScheduleModelListFromAPI(AppController.mRadioScheduleModelListFromAPI);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the whole schedule.json asset into one byte array and decodes it, returning null if
     * opening or reading throws IOException. It calls getActivity(), so it must run while the
     * fragment is attached.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("schedule.json");
            // The buffer is sized from available() and filled with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded explicitly as UTF-8 instead of with the platform default
            // charset.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Replaces the shared display list only with a non-null, non-empty list. Otherwise the
     * previous contents stay.
     */
    public void setRadioScheduleModelListFromAPI(List<RadioScheduleModel> mRadioScheduleModelList) {
        if (mRadioScheduleModelList != null && mRadioScheduleModelList.size() > 0) {
            AppController.mRadioScheduleModelList = mRadioScheduleModelList;
        }
    }

    /**
     * Runs the asset fallback only when the API list is null or empty, which repeats the check in
     * onCreateView. It builds one RadioScheduleModel per entry of the "schedule" array and one
     * RadioScheduleEvent per entry of that day's "events" array.
     */
    public void setRadioScheduleModelListFromLocal() {
        if (AppController.mRadioScheduleModelListFromAPI == null || AppController.mRadioScheduleModelListFromAPI.size() < 1) {
            try {
                // Expected shape: a top-level "schedule" array whose objects hold a "day" string
                // and an "events" array. Each event object holds the show_id, show_time,
                // show_time_end and show_title strings. A missing key makes getString or
                // getJSONArray throw JSONException.
                JSONObject obj = new JSONObject(loadJSONFromAsset());
                JSONArray m_jArry = obj.getJSONArray("schedule");
                // The shared list is replaced before parsing starts, so an exception partway
                // through leaves it holding only the days read up to that point.
                AppController.mRadioScheduleModelList = new ArrayList<>();

                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    // Logs each day name as it is parsed, under the tag "day-->".
                    Log.d("day-->", jo_inside.getString("day"));
                    String day = jo_inside.getString("day");

                    JSONArray Jarray = jo_inside.getJSONArray("events");
                    RadioScheduleModel model = new RadioScheduleModel();
                    model.setDay(day);
                    List<RadioScheduleEvent> events = new ArrayList<>();

                    // Events keep their order from the asset, and onCreateView shows them in that
                    // order.
                    for (int j = 0; j < Jarray.length(); j++) {
                        JSONObject jo_inside1 = Jarray.getJSONObject(j);
                        String show_id = jo_inside1.getString("show_id");
                        String show_time = jo_inside1.getString("show_time");
                        String show_time_end = jo_inside1.getString("show_time_end");
                        String show_title = jo_inside1.getString("show_title");
                        RadioScheduleEvent event = new RadioScheduleEvent();
                        event.setShowId(show_id);
                        event.setShowTime(show_time);
                        event.setShowTimeEnd(show_time_end);
                        event.setShowTitle(show_title);
                        events.add(event);
                    }

                    model.setEvents(events);
                    AppController.mRadioScheduleModelList.add(model);

                }
                // Called only after every day has parsed. Neither exception path reaches it, so
                // the listener hears nothing when parsing fails.
                iListenerLoadSchedule.onComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (java.lang.NullPointerException n) {
                n.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.new_view_pager_schedule_tab, container, false);
        // Evaluated on every view creation, so while the API list stays empty the asset is parsed
        // again each time this view is recreated.
        if (AppController.mRadioScheduleModelListFromAPI == null || AppController.mRadioScheduleModelListFromAPI.size() < 1) {
            setRadioScheduleModelListFromLocal();
        }


        // The outer scroll view that the scroll helpers move when a day is expanded.
        mScrollView = view.findViewById(R.id.parent_scroll_view_scheduler);

        mSunday_scheduler_image_expanded_status = view.findViewById(R.id.sunday_scheduler_image_expanded_status);
        mMonday_scheduler_image_expanded_status = view.findViewById(R.id.monday_scheduler_image_expanded_status);
        mTuesday_scheduler_image_expanded_status = view.findViewById(R.id.tuesday_scheduler_image_expanded_status);
        mWednesday_scheduler_image_expanded_status = view.findViewById(R.id.wednesday_scheduler_image_expanded_status);
        mThursday_scheduler_image_expanded_status = view.findViewById(R.id.thursday_scheduler_image_expanded_status);
        mFriday_scheduler_image_expanded_status = view.findViewById(R.id.friday_scheduler_image_expanded_status);
        mSaturday_scheduler_image_expanded_status = view.findViewById(R.id.saturday_scheduler_image_expanded_status);

        // Wraps all the day sections. It is shown or hidden as a whole at the end of this method,
        // depending on whether any schedule data exists.
        LinearLayout containerLayout = view.findViewById(R.id.containerLayout);

        mSundayHeaderLayout = view.findViewById(R.id.sundayHeaderLayout);
        mMondayHeaderLayout = view.findViewById(R.id.mondayHeaderLayout);
        mTuesdayHeaderLayout = view.findViewById(R.id.tuesdayHeaderLayout);
        mWednesdayHeaderLayout = view.findViewById(R.id.wednesdayHeaderLayout);
        mThursdayHeaderLayout = view.findViewById(R.id.thursdayHeaderLayout);
        mFridayHeaderLayout = view.findViewById(R.id.fridayHeaderLayout);
        mSaturdayHeaderLayout = view.findViewById(R.id.saturdayHeaderLayout);
        // Each RecyclerView gets its layout manager here, before prepareSchedule attaches an
        // adapter.
        mSunday_recyclerView = view.findViewById(R.id.sunday_recyclerView);
        setRecyclerViewProperties(mSunday_recyclerView);
        mMonday_recyclerView = view.findViewById(R.id.monday_recyclerView);
        setRecyclerViewProperties(mMonday_recyclerView);
        mTuesday_recyclerView = view.findViewById(R.id.tuesday_recyclerView);
        setRecyclerViewProperties(mTuesday_recyclerView);
        mWednesday_recyclerView = view.findViewById(R.id.wednesday_recyclerView);
        setRecyclerViewProperties(mWednesday_recyclerView);
        mThursday_recyclerView = view.findViewById(R.id.thursday_recyclerView);
        setRecyclerViewProperties(mThursday_recyclerView);
        mFriday_recyclerView = view.findViewById(R.id.friday_recyclerView);
        setRecyclerViewProperties(mFriday_recyclerView);
        mSaturday_recyclerView = view.findViewById(R.id.saturday_recyclerView);
        setRecyclerViewProperties(mSaturday_recyclerView);

        // Sunday's header only toggles its list between GONE and VISIBLE and swaps the icon,
        // without scrolling. For any other visibility, such as INVISIBLE, a click does nothing.
        mSundayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSunday_recyclerView.getVisibility() == View.GONE) {
                    mSunday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mSunday_recyclerView.setVisibility(View.VISIBLE);
                } else if (mSunday_recyclerView.getVisibility() == View.VISIBLE) {
                    mSunday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mSunday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Expanding Monday also scrolls the header's parent row into view. The first expand uses
        // the 800 ms variant and later ones the 100 ms one. Collapsing never scrolls. The cast
        // requires the header's parent in the layout to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        mMondayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMonday_recyclerView.getVisibility() == View.GONE) {
                    mMonday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mMonday_recyclerView.setVisibility(View.VISIBLE);
                    if (mondayFirstTime) {
                        mondayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mMondayHeaderLayout.getParent(), mMondayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mMondayHeaderLayout.getParent(), mMondayHeaderLayout);
                    }
                } else if (mMonday_recyclerView.getVisibility() == View.VISIBLE) {
                    mMonday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mMonday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Same expand, scroll and collapse pattern as Monday, using Tuesday's own first-time flag.
        mTuesdayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTuesday_recyclerView.getVisibility() == View.GONE) {
                    mTuesday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mTuesday_recyclerView.setVisibility(View.VISIBLE);
                    if (tuesdayFirstTime) {
                        tuesdayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mTuesdayHeaderLayout.getParent(), mTuesdayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mTuesdayHeaderLayout.getParent(), mTuesdayHeaderLayout);
                    }
                } else if (mTuesday_recyclerView.getVisibility() == View.VISIBLE) {
                    mTuesday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mTuesday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as Monday, using Wednesday's first-time flag.
        mWednesdayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWednesday_recyclerView.getVisibility() == View.GONE) {
                    mWednesday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mWednesday_recyclerView.setVisibility(View.VISIBLE);
                    if (wednesdayFirstTime) {
                        wednesdayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mWednesdayHeaderLayout.getParent(), mWednesdayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mWednesdayHeaderLayout.getParent(), mWednesdayHeaderLayout);
                    }
                } else if (mWednesday_recyclerView.getVisibility() == View.VISIBLE) {
                    mWednesday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mWednesday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as Monday, using Thursday's first-time flag.
        mThursdayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThursday_recyclerView.getVisibility() == View.GONE) {
                    mThursday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mThursday_recyclerView.setVisibility(View.VISIBLE);
                    if (thursdayFirstTime) {
                        thursdayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mThursdayHeaderLayout.getParent(), mThursdayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mThursdayHeaderLayout.getParent(), mThursdayHeaderLayout);
                    }
                } else if (mThursday_recyclerView.getVisibility() == View.VISIBLE) {
                    mThursday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mThursday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as Monday, using Friday's first-time flag.
        mFridayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFriday_recyclerView.getVisibility() == View.GONE) {
                    mFriday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mFriday_recyclerView.setVisibility(View.VISIBLE);
                    if (fridayFirstTime) {
                        fridayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mFridayHeaderLayout.getParent(), mFridayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mFridayHeaderLayout.getParent(), mFridayHeaderLayout);
                    }
                } else if (mFriday_recyclerView.getVisibility() == View.VISIBLE) {
                    mFriday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mFriday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as Monday, using Saturday's first-time flag.
        mSaturdayHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSaturday_recyclerView.getVisibility() == View.GONE) {
                    mSaturday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_collapse_row_orange);
                    mSaturday_recyclerView.setVisibility(View.VISIBLE);
                    if (saturdayFirstTime) {
                        saturdayFirstTime = false;
                        scrollToRowFirstTime(mScrollView, (LinearLayout) mSaturdayHeaderLayout.getParent(), mSaturdayHeaderLayout);
                    } else {
                        scrollToRow(mScrollView, (LinearLayout) mSaturdayHeaderLayout.getParent(), mSaturdayHeaderLayout);
                    }
                } else if (mSaturday_recyclerView.getVisibility() == View.VISIBLE) {
                    mSaturday_scheduler_image_expanded_status.setImageResource(R.drawable.ic_expand_row_orange);
                    mSaturday_recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Reads the shared static list, so a new instance can show data loaded earlier by another
        // instance or by newInstance.
        if (AppController.mRadioScheduleModelList != null && AppController.mRadioScheduleModelList.size() > 0) {
            containerLayout.setVisibility(View.VISIBLE);
            prepareSchedule(AppController.mRadioScheduleModelList);
        } else {
            containerLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Groups events into seven lists by comparing each model's day name case-insensitively against
     * the English weekday names. Models with any other day name are dropped, and models sharing a
     * day are merged in list order. For example, "Monday" with 2 events followed by "monday" with
     * 1 event gives the Monday adapter 3 events.
     */
    private void prepareSchedule(List<RadioScheduleModel> mRadioScheduleModelList) {
        List<RadioScheduleEvent> mSundayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mMondayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mTuesdayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mWednesdayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mThursdayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mFridayScheduleList = new ArrayList<>();
        List<RadioScheduleEvent> mSaturdayScheduleList = new ArrayList<>();

        for (RadioScheduleModel model : mRadioScheduleModelList) {
            // Each model's getDay() must be non-null, or this comparison throws a
            // NullPointerException.
            if (model.getDay().equalsIgnoreCase("Sunday")) {
                mSundayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Monday")) {
                mMondayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Tuesday")) {
                mTuesdayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Wednesday")) {
                mWednesdayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Thursday")) {
                mThursdayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Friday")) {
                mFridayScheduleList.addAll(model.getEvents());
            } else if (model.getDay().equalsIgnoreCase("Saturday")) {
                mSaturdayScheduleList.addAll(model.getEvents());
            }
        }

        // A day with events gets a new adapter labelled with that day, with this fragment as its
        // alarm listener. A day without events has its header hidden, and its RecyclerView keeps
        // whatever visibility the layout gave it.
        if (mSundayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mSundayScheduleList, "Sunday");
            mAdapter.setAlarmManagerListener(this);
            mSunday_recyclerView.setAdapter(mAdapter);
        } else {
            mSundayHeaderLayout.setVisibility(View.GONE);
        }

        if (mMondayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mMondayScheduleList, "Monday");
            mAdapter.setAlarmManagerListener(this);
            mMonday_recyclerView.setAdapter(mAdapter);
        } else {
            mMondayHeaderLayout.setVisibility(View.GONE);
        }

        if (mTuesdayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mTuesdayScheduleList, "Tuesday");
            mAdapter.setAlarmManagerListener(this);
            mTuesday_recyclerView.setAdapter(mAdapter);
        } else {
            mTuesdayHeaderLayout.setVisibility(View.GONE);
        }

        if (mWednesdayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mWednesdayScheduleList, "Wednesday");
            mAdapter.setAlarmManagerListener(this);
            mWednesday_recyclerView.setAdapter(mAdapter);
        } else {
            mWednesdayHeaderLayout.setVisibility(View.GONE);
        }

        if (mThursdayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mThursdayScheduleList, "Thursday");
            mAdapter.setAlarmManagerListener(this);
            mThursday_recyclerView.setAdapter(mAdapter);
        } else {
            mThursdayHeaderLayout.setVisibility(View.GONE);
        }

        if (mFridayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mFridayScheduleList, "Friday");
            mAdapter.setAlarmManagerListener(this);
            mFriday_recyclerView.setAdapter(mAdapter);
        } else {
            mFridayHeaderLayout.setVisibility(View.GONE);
        }

        if (mSaturdayScheduleList.size() > 0) {
            ViewPagerScheduleRecyclerViewAdapter mAdapter = new ViewPagerScheduleRecyclerViewAdapter(getContext(), mSaturdayScheduleList, "Saturday");
            mAdapter.setAlarmManagerListener(this);
            mSaturday_recyclerView.setAdapter(mAdapter);
        } else {
            mSaturdayHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity's alarm handler. It is assigned in onAttach only when the context
     * implements AlarmManagerListener, and is null otherwise or after detach.
     */
    private AlarmManagerListener alarmManagerListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast failure is printed and
            // swallowed. The field then stays null, and setAlarm and cancelAlarm do nothing.
            alarmManagerListener = (AlarmManagerListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that alarm requests arriving after detach are dropped instead of reaching an
        // activity that is no longer attached.
        alarmManagerListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isHomeAppsFragmentLoaded != true) {
                isHomeAppsFragmentLoaded = true;
            }
        }
    }

    /**
     * Implemented by whoever creates the fragment through newInstance. It is told once the asset
     * schedule has been loaded into AppController.mRadioScheduleModelList.
     */
    public interface IListenerLoadSchedule {
        void onComplete();
    }

    @Override
    public void setAlarm(int requestCode, String showTime, String day, String showTitle) {
        if (alarmManagerListener != null) {
            alarmManagerListener.setAlarm(requestCode, showTime, day, showTitle);
        }
    }

    @Override
    public void cancelAlarm(int requestCode) {
        if (alarmManagerListener != null) {
            alarmManagerListener.cancelAlarm(requestCode);
        }
    }

    /**
     * Posts the scroll 100 ms later, so the measurement happens after the list just made VISIBLE
     * has been laid out. It passes the hit rectangle of the header's parent row, which is in that
     * row's parent coordinates, as the rectangle for the header child. Passing false lets the
     * scroll view animate rather than jump.
     */
    private void scrollToRow(NestedScrollView scrollView, final LinearLayout layoutToShow, final LinearLayout linearLayout) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect hitter = new Rect();
                layoutToShow.getHitRect(hitter);
                scrollView.requestChildRectangleOnScreen(linearLayout, hitter, false);
            }
        }, 100);
    }

    /**
     * Identical to scrollToRow except for the 800 ms delay. The header listeners use it only on
     * each day's first expand.
     */
    private void scrollToRowFirstTime(NestedScrollView scrollView, final LinearLayout layoutToShow, final LinearLayout linearLayout) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect hitter = new Rect();
                layoutToShow.getHitRect(hitter);
                scrollView.requestChildRectangleOnScreen(linearLayout, hitter, false);
            }
        }, 800);
    }

    /**
     * Applied to every day list: fixed size, a LinearLayoutManager with its default vertical
     * orientation, and the default item animator.
     */
    private void setRecyclerViewProperties(RecyclerView recycleView) {
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setItemAnimator(new DefaultItemAnimator());
    }
}
