package com.ixvenex.intermix.base.model;

/**
 * One show: a numeric id kept as a string, its start and end times ("HH:mm") and its title.
 */
public class RadioScheduleEvent extends BaseModel {
    private String showId;
    private String showTime;
    private String showTimeEnd;
    private String showTitle;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowTimeEnd() {
        return showTimeEnd;
    }

    public void setShowTimeEnd(String showTimeEnd) {
        this.showTimeEnd = showTimeEnd;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
