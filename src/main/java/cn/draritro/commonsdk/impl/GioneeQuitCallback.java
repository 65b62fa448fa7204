/*
 * Passes the Gionee quit dialog's outcome to the game's exit callback: confirming gives code 0 and
 * cancelling gives -1.
 */
package cn.draritro.commonsdk.impl;

import com.gionee.gamesdk.floatwindow.QuitGameCallback;

// 退出游戏回调
class GioneeQuitCallback implements QuitGameCallback {
	final GioneeSdkAdapter owner;
	
	GioneeQuitCallback(GioneeSdkAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onQuit() {
		owner.sdkCallback.exitViewOnFinish("退出游戏", 0);
	}

	@Override
	public void onCancel() {

		owner.sdkCallback.exitViewOnFinish("取消退出", -1);
	}

}
