package com.ixvenex.intermix.model;

import com.ixvenex.intermix.base.model.RadioScheduleEvent;

/**
 * A show in the upcoming list: the schedule's own show, delivered as the one on air or the next.
 */
public class RadioUpcomingModel extends RadioScheduleEvent {
}
