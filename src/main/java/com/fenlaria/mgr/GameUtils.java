/*
 * Device, package and manifest lookups, plus download and threading helpers for the game.
 * getString is the main entry point: a few keys map to device or version values, and the rest are
 * read from the application's manifest meta-data, with "0" standing in for anything missing.
 * getRealDelayTime combines that lookup with the asset list and the engine's writable folder to
 * choose a delay.
 */
package com.fenlaria.mgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameUtils {
	/**
	 * Defaults to a hidden folder under external storage. setDownloadPath replaces it for every
	 * later caller.
	 */
	public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/." + "dgbyDownLoad/";
	
	public static String getDownloadPath()
	{
		return DOWNLOAD_PATH;
	}
	
	public static void setDownloadPath(String path)
	{
		DOWNLOAD_PATH = path;
	}
	
	/*
	 * 安装APK文件
	 */
	public static void install(Context context, String file) {
		File apkFile = new File(file);
		Uri data = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
		// such as the application context GameBridge passes in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	// 获取 AndroidMainfest.xml 里的信息

	public static String getString(Context context, String value) {
		String ret = "0";

		// The special keys are matched case-insensitively, so "IMEI" and "imei" both return the
		// device id.
		if (value.compareToIgnoreCase("mac") == 0) {
			return getMAC(context);
		} else if (value.compareToIgnoreCase("imei") == 0) {
			return getIMEI(context);
		} else if (value.compareToIgnoreCase("bundleVersion") == 0) {
			return String.valueOf(getAPKVersion(context));
		} else if (value.compareToIgnoreCase("bundleVersionName") == 0) {
			return getAPKVersionName(context);
		} else {
			// The names checked here are swapped for other meta-data keys before the lookup runs.
			if (value.compareToIgnoreCase("KKKPlatformId") == 0) {
				value = "3KWAN_Platform_ChanleId";
			}
			
			if(value.compareToIgnoreCase("KKKPlatformChildId") == 0)
			{
				value = "";
			}
			
			ret = "0";
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				// Bundle.getString returns null for an entry that is not a String. An integer
				// entry such as 12 therefore comes back through the fallback below as "12", and a
				// float entry fits neither branch and ends as "0".
				ret = appInfo.metaData.getString(value);
				if (TextUtils.isEmpty(ret)) {
					if (appInfo.metaData.containsKey(value)) {
						Object obj = appInfo.metaData.get(value);
						if (obj != null) {
							if (obj instanceof Integer) {
								ret = "" + ((Integer) obj).intValue();
							} else if (obj instanceof Boolean) {
								if (((Boolean) obj).booleanValue()) {
									ret = "true";
								} else {
									ret = "false";
								}
							}
						}
					}
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			// Covers missing keys and empty values, so this branch never returns null or an empty
			// string.
			if (TextUtils.isEmpty(ret))
				ret = "0";
		}

		return ret;
	}

	public static boolean getBoolean(Context context, String value) {
		boolean ret = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Missing keys fall back to false, 0 and 0 in these three readers, and a failed
			// package lookup returns the same values.
			ret = appInfo.metaData.getBoolean(value, false);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static float getFloat(Context context, String value) {
		float ret = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getFloat(value, 0.f);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getInt(Context context, String value) {
		int ret = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getInt(value, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getAPKVersion(Context context) {
		int version = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getAPKVersionName(Context context) {
		String ret = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ret = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}


	public static String getMAC(Context context) {
		String mac = "0";
		if (context != null) {
			WifiManager tm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (tm != null) {
				WifiInfo info = tm.getConnectionInfo();
				if(info!=null){
					mac = info.getMacAddress();
				}
			}
		}
		
		// A null or empty MAC address is reported as "0", the same as when no Wi-Fi service or
		// connection info is available.
		if(mac == null || mac.equals(""))
			mac = "0";
		
		return mac;
	}

	public static String getIMEI(Context context) {
		String imei = "0";
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		}
		
		// A null or empty device id is reported as "0", as is a missing telephony service.
		if(imei == null || imei.equals(""))
			imei = "0";

		return imei;
	}

	public static void runOnUiThread(Activity context, Runnable run) {
		context.runOnUiThread(run);
	}

	public static void runOnGlThread(Activity context, Runnable run) {
		// Any other Activity type ignores the runnable, and nothing is run.
		if (context instanceof Cocos2dxActivity) {
			Cocos2dxActivity activity = (Cocos2dxActivity) context;
			activity.runOnGLThread(run);
		}
	}

	public static int getResourceId(Context context, String name, String defType) {
		// getIdentifier returns 0 when no resource matches the name and type.
		return context.getResources().getIdentifier(name, defType,
				context.getPackageName());
	}
	
	public static int getRealDelayTime(Context context)
	{
		// 2000 ms is the default. 5000 is returned only when res/<name> is packaged in the APK
		// assets but no file of that name exists yet under the engine's writable path; any
		// exception keeps the default.
		int time = 2000;

		AssetManager assetManager = context.getAssets();
		try {
			boolean bFound = false;
			// If "__gameres__" is missing from the meta-data, getString yields "0", so the search
			// then looks for an asset named "0".
			String resName = GameUtils.getString(context, "__gameres__");
			String[] fileNames = assetManager.list("res");
			for (int i = 0; i < fileNames.length; i++) 
			{
				if(resName.equals(fileNames[i]))
				{
					bFound = true;
					break;
				}
			}
			
			if(bFound)
			{
				String path = Cocos2dxHelper.getCocos2dxWritablePath();
				path += "";
				path += resName;
				File file = new File(path);
				if(!file.exists())
				{
					return 5000;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return time;
	}
}
