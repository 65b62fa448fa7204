/*
 * Checks the daily alerts. GameBridge.startAllAlert reads a JSON array of alerts from a file and
 * sets one repeating AlarmManager alarm per entry, and cancelAllAlert with the same file removes
 * them. AlertService, started with a fired alarm's saved Intent, posts a notification unless the
 * current hour lies in the quiet window set by setAlterTime. Alarms and notifications are read
 * back through Robolectric shadows of the activity's system services.
 */
package com.fenlaria.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.evroren.mlsg.Game;
import com.fenlaria.mgr.GameBridge;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 13: alerts from a file, daily alarms, do-not-disturb. */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {
    private Activity app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = Game.start().get();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    // 0:00 has passed today (next: tomorrow); 23:59 has not (today).
    private String schedule() throws Exception {
        // The same path is handed to startAllAlert and later to cancelAllAlert, which needs it to
        // find the alerts to remove.
        File file = new File(app.getFilesDir(), "a.json");
        Files.write(file.toPath(), ("[{\"id\":1,\"hour\":0,\"minute\":0,\"title\":\"T1\",\"content\":\"C1\"},"
                + "{\"id\":2,\"hour\":23,\"minute\":59,\"title\":\"T2\",\"content\":\"C2\"}]").getBytes());
        GameBridge.startAllAlert(file.getPath());
        return file.getPath();
    }

    private boolean quiet(int hour) {
        return AlertService.isQuietTime(app, hour);
    }

    @Test
    public void alarmsAreSetDailyAndCancelled() throws Exception {
        GameBridge.startAllAlert(app.getFilesDir() + "/none.json"); // a missing file: nothing
        assertEquals(0, alarms.getScheduledAlarms().size());
        String file = schedule();
        // Taken after scheduling, so every trigger time must lie strictly after it.
        long now = System.currentTimeMillis();
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (var alarm : alarms.getScheduledAlarms()) {
            // The "id" extra in the alarm's saved Intent tells which of the two alerts this alarm
            // belongs to.
            boolean first = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0) == 1;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Minutes of the day: 0 for the 0:00 alert and 23 × 60 + 59 = 1439 for the 23:59 one.
            assertEquals(first ? 0 : 1439, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            // Each first trigger is the next occurrence of its time, so it falls within one day of
            // now.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        }
        GameBridge.cancelAllAlert(file);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlertPostsUnlessQuiet() throws Exception {
        schedule();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        var posted = shadowOf(app.getSystemService(NotificationManager.class));
        for (int open = 1; open >= 0; open--) {
            // The window runs from the previous hour to the next, so it always holds the current
            // hour. For example, at hour 0 it is 23 to 1, wrapping past midnight.
            GameBridge.setAlterTime((hour + 23) % 24, (hour + 1) % 24, open);
            Robolectric.buildService(AlertService.class, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent())
                    .create().startCommand(0, 1);
            // The notification count is cumulative: with the window on (open = 1) nothing is
            // posted, and once it is off, exactly one notification appears.
            assertEquals(1 - open, posted.size());
        }
        var n = posted.getAllNotifications().get(0).extras;
        String text = n.get(Notification.EXTRA_TITLE) + " " + n.get(Notification.EXTRA_TEXT);
        // The next scheduled alarm may belong to either alert, so either title and text pair is
        // accepted.
        assertTrue(text, text.equals("T1 C1") || text.equals("T2 C2"));
    }

    @Test
    public void quietInsideOpenWindow() {
        GameBridge.setAlterTime(22, 8, 1);
        // A window of 22 to 8 wraps past midnight. Its start hour is quiet and its end hour is
        // not, so 22, 23 and 3 are quiet while 8 and 12 are not.
        assertTrue(quiet(23) && quiet(3) && quiet(22) && !quiet(12) && !quiet(8));
        GameBridge.setAlterTime(9, 17, 1);
        assertTrue(quiet(9) && !quiet(17) && !quiet(3));
        GameBridge.setAlterTime(22, 8, 0);
        // A last argument of 0 turns the window off, so even an hour inside it is not quiet.
        assertFalse(quiet(23));
    }
}
