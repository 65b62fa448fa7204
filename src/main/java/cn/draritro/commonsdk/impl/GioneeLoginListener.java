/*
 * Handles the result of the first Gionee account login. On success it stores the user id in the
 * static GioneeSdkAdapter.userId and builds a session JSON from the app key, a millisecond
 * timestamp, an 8-character nonce, the token, the fixed channel "jinli" and the game id. It saves
 * that session in CommonBackLoginInfo and reports the login to the game. Error and cancel both
 * report failure code 2.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultReporter;

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.jinli.util.StringUtil;

import org.json.JSONObject;

// 登录回调函数
class GioneeLoginListener implements GamePlatform.LoginListener {
	final GioneeSdkAdapter owner;
	
	GioneeLoginListener(GioneeSdkAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(AccountInfo info) {
		String token = info.mToken;
		GioneeSdkAdapter.userId = info.mUserId;
		JSONObject session = new JSONObject();
		try {
			String ts = ("" + System.currentTimeMillis());
			String nonce = StringUtil.randomStr().substring(0, 8);
			session.put("id", PhoneInfoUtil.getAppkey(owner.activity));
			session.put("ts", ts);
			session.put("nonce", nonce);
			session.put("AmigoToken", token);
			session.put("channel", "jinli");
			session.put("game_id", PhoneInfoUtil.getGameId(owner.activity));
			CommonBackLoginInfo.getInstance().hasCheck = true;
			CommonBackLoginInfo.getInstance().setSessionData(session);
		} catch (Exception e) {
		}
		// This runs even when building the session threw, because the catch above swallows it. In
		// that case setSessionData may not have been called.
		ResultReporter.reportLoginSuccess(owner.activity, GioneeSdkAdapter.userId,
                info.mNickName, "jinli", owner.sdkCallback);
	}

	@Override
	public void onError(Object error) {
		owner.reportLoginResult(2);
	}

	@Override
	public void onCancel() {
		owner.reportLoginResult(2);
	}

}
