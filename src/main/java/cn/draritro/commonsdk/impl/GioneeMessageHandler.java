/*
 * Turns messages posted to the Gionee adapter's handler into pay results for the game: a what of
 * 9000 reports code 0, and every other what reports code -2.
 */
package cn.draritro.commonsdk.impl;

import android.os.Handler;
import android.os.Message;

import cn.draritro.commonsdk.util.ResultReporter;

class GioneeMessageHandler extends Handler {
	final GioneeSdkAdapter owner;

	GioneeMessageHandler(GioneeSdkAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 9000) {
			ResultReporter.reportPayResult(owner.sdkCallback, 0);
		} else {
			ResultReporter.reportPayResult(owner.sdkCallback, -2);
		}
	}
}
