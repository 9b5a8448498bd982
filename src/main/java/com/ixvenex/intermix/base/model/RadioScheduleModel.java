package com.ixvenex.intermix.base.model;

import java.util.List;

/**
 * One day of the weekly schedule: the English day name and its shows in order.
 */
public class RadioScheduleModel extends BaseModel {
    private String day;
    private List<RadioScheduleEvent> events;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<RadioScheduleEvent> getEvents() {
        return events;
    }

    public void setEvents(List<RadioScheduleEvent> events) {
        this.events = events;
    }
}
