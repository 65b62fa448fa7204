/*
 * Reports a Gionee payment's outcome to the game, 0 on success and -2 on failure. Both paths clear
 * the adapter's channelResult, so a later pay call finds it null unless createOrder runs again.
 * Order-creation events are ignored.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.ResultReporter;

import com.gionee.gamesdk.floatwindow.GamePayCallBack;

class GioneePayCallback implements GamePayCallBack {
	final GioneeSdkAdapter owner;
	
	GioneePayCallback(GioneeSdkAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPaySuccess() {
		ResultReporter.reportPayResult(owner.sdkCallback, 0);
		owner.channelResult = null;
	}

	@Override
	public void onPayFail(Exception e) {
		ResultReporter.reportPayResult(owner.sdkCallback, -2);
		owner.channelResult = null;
	}

	@Override
	public void onCreateOrderSuccess(String order) {
	}

}
