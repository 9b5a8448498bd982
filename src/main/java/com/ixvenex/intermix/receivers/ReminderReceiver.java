/*
 * Posts a notification for each broadcast. The notification is titled with the program_on_air
 * string and shows the intent's "showName" extra as its text. Tapping it opens
 * ListenRadioActivity, and the tap also removes it.
 */
package com.ixvenex.intermix.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.main.listenradio.ListenRadioActivity;

/**
 * Fired by a show's weekly alarm: posts a notification naming the show ("showName"); tapping it
 * opens the program-on-air screen.
 */
public class ReminderReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id, so a new reminder replaces one still showing instead of stacking; it differs
     * from the player's id 1.
     */
    private static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (O); creating one again with the same id is allowed,
        // so it is done on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.program_on_air), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder reuses the same pending
        // intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ListenRadioActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.program_on_air))
                .setContentText(intent.getStringExtra("showName"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
