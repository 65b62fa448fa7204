/*
 * Reports init success with state 0 only for code 200; for any other code the game hears nothing.
 */
package cn.draritro.commonsdk.impl;

import com.cd.ll.game.sdk.SDKCallbackListener;

// 初始化回调: 200 为成功
class LiulianInitListener implements SDKCallbackListener {
	final LiulianSdkAdapter owner;

	LiulianInitListener(LiulianSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void callback(int code, String response) {
		if (code == 200) {
			owner.sdkCallback.initOnFinish("初始化成功", 0);
		}
	}
}
