/*
 * Maps the ll pay callback onto the common result: code 200 becomes 0 and any other code becomes
 * -2, and ResultReporter then tells the game.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.ResultReporter;

import com.cd.ll.game.sdk.SDKCallbackListener;

// 支付回调: 200 为支付成功
class LiulianPayListener implements SDKCallbackListener {
	final LiulianSdkAdapter owner;

	LiulianPayListener(LiulianSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void callback(int code, String response) {
		ResultReporter.reportPayResult(owner.sdkCallback, code == 200 ? 0 : -2);
	}
}
