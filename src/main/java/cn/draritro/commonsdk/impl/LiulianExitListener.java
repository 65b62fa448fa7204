/*
 * Turns the ll SDK exit callback into exitViewOnFinish: code 200 reports state 0, and any other
 * code reports -1, as a cancelled exit.
 */
package cn.draritro.commonsdk.impl;

import com.cd.ll.game.sdk.SDKCallbackListener;

// 退出游戏回调: 200 为退出
class LiulianExitListener implements SDKCallbackListener {
	final LiulianSdkAdapter owner;

	LiulianExitListener(LiulianSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void callback(int code, String response) {
		if (code == 200) {
			owner.sdkCallback.exitViewOnFinish("退出游戏", 0);
		} else {
			owner.sdkCallback.exitViewOnFinish("取消退出", -1);
		}
	}
}
