/*
 * Schedules one repeating daily alarm per alert read from a JSON file, cancels them from the same
 * file, and posts each notification when its alarm starts the service. startAllAlert and
 * cancelAllAlert both go through readAlerts and key every PendingIntent by the alert's id. Because
 * of this, a cancel finds the alarms that a start made with the same file.
 */
package com.fenlaria.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地推送: startAllAlert sets one daily alarm for each alert of the file, a JSON array of
 * {"id","hour","minute","title","content"}. The alarm starts this service, which posts the
 * notification unless the do-not-disturb window set by GameBridge.setAlterTime holds.
 */
public class AlertService extends Service {

	public static void startAllAlert(Activity activity, String file) {
		JSONArray alerts = readAlerts(file);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		try {
			// A JSONException ends the loop, so alerts before a bad entry keep their alarms and
			// the rest get none.
			for (int i = 0; i < alerts.length(); i++) {
				JSONObject alert = alerts.getJSONObject(i);
				Intent intent = new Intent(activity, AlertService.class);
				// The id also serves as the PendingIntent request code and as the notification id,
				// so each alert needs its own.
				intent.putExtra("id", alert.getInt("id"));
				intent.putExtra("title", alert.getString("title"));
				intent.putExtra("content", alert.getString("content"));
				Calendar next = Calendar.getInstance();
				next.set(Calendar.HOUR_OF_DAY, alert.getInt("hour"));
				next.set(Calendar.MINUTE, alert.getInt("minute"));
				next.set(Calendar.SECOND, 0);
				next.set(Calendar.MILLISECOND, 0);
				// At 21:30 an alert for 20:00 is already past, so its first run moves to 20:00
				// tomorrow.
				if (next.getTimeInMillis() <= System.currentTimeMillis()) {
					next.add(Calendar.DAY_OF_MONTH, 1);
				}
				am.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
						PendingIntent.getService(activity, alert.getInt("id"), intent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void cancelAllAlert(Activity activity, String file) {
		JSONArray alerts = readAlerts(file);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		try {
			for (int i = 0; i < alerts.length(); i++) {
				// Extras take no part in PendingIntent matching, so a bare intent with the same id
				// and class finds the alarm.
				am.cancel(PendingIntent.getService(activity, alerts.getJSONObject(i).getInt("id"),
						new Intent(activity, AlertService.class), PendingIntent.FLAG_UPDATE_CURRENT));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// A file that is missing or not a JSON array gives no alerts.
	private static JSONArray readAlerts(String file) {
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) in.getChannel().size()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new JSONArray(new String(data, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * Do-not-disturb holds when mdrState is 1 and hour lies in [startTime, endTime), a window that
	 * wraps midnight when startTime is after endTime.
	 */
	static boolean isQuietTime(Context context, int hour) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		if (settings.getInt("mdrState", 0) != 1) {
			return false;
		}
		int start = settings.getInt("startTime", 0);
		int end = settings.getInt("endTime", 0);
		// With start 22 and end 7, hours 22 to 23 and 0 to 6 are quiet and 7 is not; equal start
		// and end is never quiet.
		if (start <= end) {
			return hour >= start && hour < end;
		}
		return hour >= start || hour < end;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && !isQuietTime(this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))) {
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(getApplicationInfo().icon)
					.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("content"))
					.setAutoCancel(true)
					.build();
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Reusing the alert id means a later firing replaces that alert's earlier
			// notification.
			nm.notify(intent.getIntExtra("id", 0), notification);
		}
		// Stopping by startId keeps the service running if a newer start arrived in the meantime.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
