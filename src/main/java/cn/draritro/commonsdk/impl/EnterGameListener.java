/*
 * Receives the result of an enter-game role report. Success sets the helper's enterGameState to 1.
 * Failure logs an error and passes the same helper and role data to
 * EnterGameHelper.retryRoleReport.
 */
package cn.draritro.commonsdk.impl;

import android.util.Log;

import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.chsdk.api.EnterGameCallBack;

// 进入游戏角色上报数据的回调类
class EnterGameListener implements EnterGameCallBack {
	final EnterGameHelper sdkHost;
	final CommonSdkExtendData roleData;

	EnterGameListener(EnterGameHelper sdkHost, CommonSdkExtendData roleData) {
		this.sdkHost = sdkHost;
		this.roleData = roleData;
	}

	@Override
	public void success() {
		sdkHost.enterGameState = 1;
	}

	@Override
	public void failed(String msg) {
		// 失败时重新提交角色数据
		Log.e("commonsdk", "enterGame.failed");
		EnterGameHelper.retryRoleReport(sdkHost, roleData);
	}

}
