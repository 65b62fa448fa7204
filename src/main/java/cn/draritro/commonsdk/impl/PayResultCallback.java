/*
 * Maps the own platform's pay result onto the common one, 0 for code 0 and -2 otherwise, and
 * reports it through the adapter's static sdkCallback.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.ResultReporter;
import cn.draritro.sdk.api.PayCallBack;

// 支付结果回调: 0 为支付成功，其余为失败
class PayResultCallback implements PayCallBack {
	final CommonSdkManager sdkHost;

	PayResultCallback(CommonSdkManager sdkHost) {
		this.sdkHost = sdkHost;
	}

	@Override
	public void onFinish(String data, int code) {
		ResultReporter.reportPayResult(CommonSdkManager.sdkCallback, code == 0 ? 0 : -2);
	}
}
