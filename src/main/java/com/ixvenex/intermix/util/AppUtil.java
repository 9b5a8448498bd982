package com.ixvenex.intermix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.model.RadioUpcomingModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void call(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /**
     * A schedule time such as "6:00" or "06:00:00" as "HH:mm"; hours are kept as given, so "24:00"
     * stays the end of the day. A time it can't read comes back unchanged, for the caller's parse
     * to reject.
     */
    public static String getTimeEvent(String time) {
        String[] parts = time.split(":");
        try {
            return String.format(Locale.US, "%02d:%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return time;
        }
    }

    /**
     * The title of the show on air now, else the station's name.
     */
    public static String getTitleRadio() {
        List<RadioUpcomingModel> upcoming = getUpcomingPrograms();
        return upcoming.isEmpty() ? AppController.getInstance().getString(R.string.about_company_name) : upcoming.get(0).getShowTitle();
    }

    /**
     * From today's shows in AppController.mRadioScheduleModelList: the show on air now, then the
     * next one today when there is one; empty when nothing is on air. A show is on air from its
     * start up to, not including, its end, as in PlayingFragment.setTitleRadio.
     */
    public static List<RadioUpcomingModel> getUpcomingPrograms() {
        List<RadioUpcomingModel> upcoming = new ArrayList<>();
        if (AppController.mRadioScheduleModelList == null) {
            return upcoming;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        for (RadioScheduleModel radioScheduleModel : AppController.mRadioScheduleModelList) {
            if (!radioScheduleModel.getDay().equalsIgnoreCase(day)) {
                continue;
            }
            List<RadioScheduleEvent> events = radioScheduleModel.getEvents();
            for (int i = 0; i < events.size(); i++) {
                // An event whose times can't be parsed is skipped
                try {
                    Date c_now = sdf.parse(sdf.format(now));
                    Date time1 = sdf.parse(getTimeEvent(events.get(i).getShowTime()));
                    Date time2 = sdf.parse(getTimeEvent(events.get(i).getShowTimeEnd()));
                    if (c_now.before(time2) && !c_now.before(time1)) {
                        upcoming.clear();
                        upcoming.add(toUpcoming(events.get(i)));
                        if (i + 1 < events.size()) {
                            upcoming.add(toUpcoming(events.get(i + 1)));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return upcoming;
    }

    private static RadioUpcomingModel toUpcoming(RadioScheduleEvent event) {
        RadioUpcomingModel upcoming = new RadioUpcomingModel();
        upcoming.setShowId(event.getShowId());
        upcoming.setShowTime(event.getShowTime());
        upcoming.setShowTimeEnd(event.getShowTimeEnd());
        upcoming.setShowTitle(event.getShowTitle());
        return upcoming;
    }
}
