/*
 * Runnable that moves one ll role report off the caller's thread. run delegates to
 * LiulianSdkAdapter.doReportRoleData with the owner, activity and snapshot it was built with.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkExtendData;

// 上报六连渠道角色的线程
class LiulianRoleReportTask implements Runnable {
	final LiulianSdkAdapter owner;
	final Activity activity;
	final CommonSdkExtendData extendData;

	LiulianRoleReportTask(LiulianSdkAdapter owner, Activity activity,
			CommonSdkExtendData extendData) {
		this.owner = owner;
		this.activity = activity;
		this.extendData = extendData;
	}

	@Override
	public void run() {
		LiulianSdkAdapter.doReportRoleData(owner, activity, extendData);
	}
}
