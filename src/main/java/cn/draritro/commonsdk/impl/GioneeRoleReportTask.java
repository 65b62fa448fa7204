/*
 * Runnable that posts one role snapshot for the jinli channel to the backend, using
 * GioneeSdkAdapter's static user id and login start time.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkHttpClient;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

// 上报金立渠道角色的线程
class GioneeRoleReportTask implements Runnable {
	final GioneeSdkAdapter owner;
	final Activity activity;
	final CommonSdkExtendData extendData;

	GioneeRoleReportTask(GioneeSdkAdapter owner, Activity activity,
			CommonSdkExtendData extendData) {
		this.owner = owner;
		this.activity = activity;
		this.extendData = extendData;
	}

	@Override
	public void run() {
		// 保存角色信息，第三个参数为登录以来经过的秒数
		long timeon = System.currentTimeMillis() - GioneeSdkAdapter.loginStartTime;
		// For example, a login 125500 ms ago gives "125", because integer division drops the
		// fraction. The reply is ignored.
		CommonSdkHttpClient.getInstance(activity).submitRoleInfo(GioneeSdkAdapter.userId, extendData,
				"" + (timeon / 1000), "jinli");
	}
}
