/*
 * Receives the ll role report result and only writes the code and response to the debug log, so
 * nothing appears unless debug is on.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.DebugLog;

import com.cd.ll.game.sdk.SDKCallbackListener;

// 角色上报回调，只记录结果
class LiulianRoleReportListener implements SDKCallbackListener {
	final LiulianSdkAdapter owner;

	LiulianRoleReportListener(LiulianSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void callback(int code, String response) {
		DebugLog.log("reportGameRole " + code + " " + response);
	}
}
