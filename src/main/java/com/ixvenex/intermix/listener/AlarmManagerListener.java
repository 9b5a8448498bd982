/*
 * Callback that schedules or cancels a show reminder, keyed by an integer alarm ID.
 */
package com.ixvenex.intermix.listener;

public interface AlarmManagerListener {
    public void setAlarm(int alarmID, String time, String day, String showName);
    public void cancelAlarm(int alarmID);
}
