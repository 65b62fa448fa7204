package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.chsdk.api.ChSdk;

/**
 * Reports the role entering the game to the ch SDK; enterGameState is 1 once it has succeeded.
 */
class EnterGameHelper {
	final Activity activity;
	int enterGameState = 0;

	EnterGameHelper(Activity activity) {
		this.activity = activity;
	}

	void reportRole(CommonSdkExtendData roleData) {
		ChSdk.enterGame(activity, roleData.getServceId(), roleData.getRoleId(), roleData.getRoleName(),
				roleData.getRoleLevel(), new EnterGameListener(this, roleData));
	}

	static void retryRoleReport(EnterGameHelper helper, CommonSdkExtendData roleData) {
		helper.reportRole(roleData);
	}
}
