/*
 * Turns a login result into game-facing state. For result type 0 it stores the user id in the
 * static CommonSdkManager.userId, builds a session of uid, time, sign, the host's channel and the
 * game id, and saves it in CommonBackLoginInfo. It then reports success with an empty nickname.
 * Any other type goes to reportLoginError with that type.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultReporter;
import cn.draritro.sdk.api.LoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 单纯地接收登入结果回调，并尝试上报登入结果。
class LoginResultCallback implements LoginCallBack {
	final CommonSdkManager sdkHost;

	LoginResultCallback(CommonSdkManager sdkHost) {
		this.sdkHost = sdkHost;
	}

	@Override
	public void callback(int loginResultType, String userid, String timestamp,
			String sign, String extendInfo) {
		if (loginResultType == 0) {
			CommonSdkManager.userId = userid;
			JSONObject session = new JSONObject();
			try {
				session.put("uid", userid);
				session.put("time", timestamp);
				session.put("sign", sign);
				session.put("channel", sdkHost.channel);
				session.put("game_id",
						PhoneInfoUtil.getGameId(sdkHost.context));
				CommonBackLoginInfo.getInstance().setSessionData(session);
				// Unlike the Gionee listeners, this sets the session before hasCheck.
				CommonBackLoginInfo.getInstance().hasCheck = true;
				ResultReporter.reportLoginSuccess(sdkHost.context,
                        CommonSdkManager.userId,
						"", sdkHost.channel, CommonSdkManager.sdkCallback);
			} catch (JSONException e) {
				// A JSON error skips the success report, and no failure is reported in its place.
				e.printStackTrace();
			}
		} else {
			sdkHost.reportLoginError(loginResultType);
		}
	}

}
