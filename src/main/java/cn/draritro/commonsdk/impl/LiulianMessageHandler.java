/*
 * Handles login results posted to the Liulian adapter's handler. A what of 200 counts as success:
 * it copies the user id from CommonBackLoginInfo into the static LiulianSdkAdapter.userId, shows
 * the floating button on the shared currentActivity, and reports the login with that id as both
 * arguments. Any other value reports login failure code -1.
 */
package cn.draritro.commonsdk.impl;

import android.os.Handler;
import android.os.Message;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.ResultReporter;

import com.liulian.game.sdk.SdkManager;

class LiulianMessageHandler extends Handler {
	final LiulianSdkAdapter owner;
	
	LiulianMessageHandler(LiulianSdkAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			// 登陆成功
			LiulianSdkAdapter.userId = CommonBackLoginInfo.getInstance().userId;
			SdkManager.defaultSDK().showFloatingButton(LiulianSdkAdapter.currentActivity);
			ResultReporter.reportLoginInfo(LiulianSdkAdapter.currentActivity,
					LiulianSdkAdapter.userId, LiulianSdkAdapter.userId, owner.sdkCallback);
			DebugLog.log("登陆完成，显示悬浮窗");
		} else {
			ResultReporter.reportLoginFail(LiulianSdkAdapter.currentActivity, owner.sdkCallback, -1);
		}
	}
}
