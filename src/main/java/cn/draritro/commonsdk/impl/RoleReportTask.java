/*
 * Runs on its own thread to report a role after it enters the game. First it sends the role to the
 * backend through CommonSdkHttpClient, along with the seconds since the latest login and the
 * channel. Then it copies the role into a RoleData for SdkCenterManger, sets
 * PhoneInfoUtil.isFirst, and runs the thread's message loop briefly before ending.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkHttpClient;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.entry.RoleData;

// 上报游戏角色的线程
class RoleReportTask implements Runnable {
	final CommonSdkManager owner;
	final Activity activity;
	final CommonSdkExtendData extendData;

	RoleReportTask(CommonSdkManager owner, Activity activity,
			CommonSdkExtendData extendData) {
		this.owner = owner;
		this.activity = activity;
		this.extendData = extendData;
	}
	@Override
	public void run() {
		// Gives this new thread a Looper; prepare may be called only once per thread, and each
		// task runs on its own Thread.
		Looper.prepare();
		// For example, a report made 125,000 ms after loginStartTime sends "125", because integer
		// division drops the remaining milliseconds.
		long timeon = System.currentTimeMillis() - CommonSdkManager.loginStartTime;
		// 保存角色信息，第三个参数为登录以来经过的秒数
		CommonSdkHttpClient.getInstance(activity).submitRoleInfo(CommonSdkManager.userId, extendData,
				"" + (timeon / 1000), owner.channel);
		// 转换成RoleData后提交给SdkCenterManger
		RoleData roleData = new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity,
				roleData);
		DebugLog.log("******kkk role logins******");
		// isFirst is set only after both submissions have been made.
		PhoneInfoUtil.isFirst = true;
		// Handles the messages posted so far, then the Looper quits and the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
