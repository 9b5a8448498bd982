/*
 * Lists one day's schedule events as rows, each with the title, a start-end time and a reminder
 * switch. Each row's switch state comes from a boolean preference keyed by the event's show id,
 * off by default. Flipping the switch stores the new state and, when a listener has been set, asks
 * it to set or cancel that show's alarm, using the day given to the constructor. The list is held
 * by reference, so its current size is the item count.
 */
package com.ixvenex.intermix.main.listenradio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.listener.AlarmManagerListener;
import com.ixvenex.intermix.util.SharedPrefsUtils;
import com.suke.widget.SwitchButton;

import java.util.List;

public class ViewPagerScheduleRecyclerViewAdapter extends RecyclerView.Adapter<ViewPagerScheduleRecyclerViewAdapter.ViewHolder> {

    private List<RadioScheduleEvent> mRadioScheduleEvents;
    /**
     * Null until setAlarmManagerListener is called; while it is null, flipping a switch only
     * updates the preference and the row text.
     */
    private AlarmManagerListener mAlarmManagerListener;
    private Context mContext;
    private String mDay;

    public ViewPagerScheduleRecyclerViewAdapter(Context context, List<RadioScheduleEvent> radioScheduleEvents, String day) {
        this.mContext = context;
        this.mRadioScheduleEvents = radioScheduleEvents;
        this.mDay = day;
    }

    public void setAlarmManagerListener(AlarmManagerListener alarmManagerListener) {
        this.mAlarmManagerListener = alarmManagerListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_view, parent, false);
        return new ViewHolder(mView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView showTitleTextView;
        final TextView showEndTimeTextView;
        final SwitchButton mSwitchReminder;
        final ImageView mImageReminder;
        final TextView mTextReminder;

        ViewHolder(View view) {
            super(view);
            showTitleTextView = view.findViewById(R.id.showTitleTextView);
            showEndTimeTextView = view.findViewById(R.id.showEndTimeTextView);
            mSwitchReminder = view.findViewById(R.id.scheduler_reminder_switch);
            mImageReminder = view.findViewById(R.id.scheduler_reminder_icon);
            mTextReminder = view.findViewById(R.id.scheduler_reminder_text);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.showTitleTextView.setText(mRadioScheduleEvents.get(position).getShowTitle());
        viewHolder.showEndTimeTextView.setText(mRadioScheduleEvents.get(position).getShowTime() + " - " + mRadioScheduleEvents.get(position).getShowTimeEnd());
        // The show id string alone is the preference key, so a show reads as reminded wherever the
        // same id appears.
        if (SharedPrefsUtils.getBooleanPreference(mContext, mRadioScheduleEvents.get(position).getShowId(), false)) {
            viewHolder.mSwitchReminder.setChecked(true);
            viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_on_text);
        } else {
            viewHolder.mSwitchReminder.setChecked(false);
            viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_off_text);
        }

        // A new listener replaces the old one on every bind. It looks up the row with
        // getAdapterPosition when the switch changes rather than using the position bound here, so
        // it follows the holder's current item.
        viewHolder.mSwitchReminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The id must parse as an int: "12" becomes request code 12 for the alarm, while
                // the string "12" stays the preference key. A non-numeric id throws
                // NumberFormatException.
                int showId = Integer.parseInt(mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId());
                if (isChecked) {
                    viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_on_text);
                    SharedPrefsUtils.setBooleanPreference(mContext, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId(), true);
                    // The alarm gets the event's start time and mDay, so every row in this adapter
                    // schedules for the same weekday.
                    if (mAlarmManagerListener != null)
                        mAlarmManagerListener.setAlarm(showId, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowTime(), mDay, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowTitle());
                } else {
                    viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_off_text);
                    SharedPrefsUtils.setBooleanPreference(mContext, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId(), false);
                    if (mAlarmManagerListener != null)
                        mAlarmManagerListener.cancelAlarm(showId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRadioScheduleEvents.size();
    }
}
