/*
 * Passes the exit flow's result to the game through the static CommonSdkManager.sdkCallback. The
 * data string goes through unchanged; extend 0 maps to code 0 and any other value to code 2.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.sdk.api.ExitCallBack;

class ExitResultCallback implements ExitCallBack {
	final CommonSdkManager sdkHost;

	ExitResultCallback(CommonSdkManager sdkHost) {
		this.sdkHost = sdkHost;
	}

	@Override
	public void onFinish(String data, int extend) {
		// 将退出结果转交给游戏回调
		if (extend == 0) {
			CommonSdkManager.sdkCallback.exitViewOnFinish(data, 0);
		} else {
			CommonSdkManager.sdkCallback.exitViewOnFinish(data, 2);
		}
	}
}
