/*
 * Handles the ll SDK login result. On code 200 it parses userId and token, stores them with
 * channel ll in CommonBackLoginInfo, and then passes the raw code to the adapter's handler.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import com.cd.ll.game.sdk.SDKCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

// 登录回调: 200 为成功，结果交给 LiulianMessageHandler
class LiulianLoginListener implements SDKCallbackListener {
	final LiulianSdkAdapter owner;

	LiulianLoginListener(LiulianSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void callback(int code, String response) {
		if (code == 200) {
			try {
				JSONObject account = new JSONObject(response);
				String uid = account.getString("userId");
				JSONObject session = new JSONObject();
				session.put("uid", uid);
				session.put("token", account.getString("token"));
				session.put("channel", "ll");
				// Written only after every field has parsed, so a failed parse leaves the shared
				// login info as it was.
				CommonBackLoginInfo.getInstance().userId = uid;
				CommonBackLoginInfo.getInstance().setSessionData(session);
				CommonBackLoginInfo.getInstance().hasCheck = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Sent for every code, even when parsing failed, so the handler can see 200 with no new
		// user stored.
		owner.handler.sendEmptyMessage(code);
	}
}
