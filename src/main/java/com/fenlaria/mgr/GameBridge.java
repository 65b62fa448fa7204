/*
 * Static entry points that Lua scripts call into Java, and that Java SDK code calls to reach Lua.
 * Lua requests list asset or disk folders, read config through GameUtils, prepare the download
 * folder, install APKs, store alert times, and drive the shared Cocos2dxActivity edit text on the
 * UI thread. SDK results go back as Lua global function calls posted to the GL thread, carrying
 * plain numbers or JSON strings. The emoji helpers turn flagged characters into start marker, hex
 * code point and end marker text, and back again, using marker strings set from Lua.
 */
package com.fenlaria.mgr;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.fenlaria.service.AlertService;
import com.game.quickmgr.QuickMgr;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBridge {
	
	// 获取目录下的文件名列表，每项为 "标记@文件名;"；find 为 "__all" 时列出全部，否则只列出名字包含 find 的项
	public static String getAllFileNames(int isAssets, String dir , String find)
	{
		String allStr = "";
		try
		{
			if(isAssets == 1)
			{
				AssetManager am = QuickMgr.getActivity().getResources().getAssets();
				String []sName = am.list(dir); 
				if(sName != null)
				{
					for (int i = 0; i < sName.length; i++)
					{
						if(find.equals("__all"))
						{
							if(sName[i].contains("."))
							{
								//是文件
								allStr += "1" + "@" + sName[i] + ";";
							}
							else
							{
								allStr += "0" + "@" + sName[i] + ";";
							}
						}
						else
						{
							if(sName[i].contains(find))
								allStr += "0" + "@" + sName[i] + ";";
						}
					}
				}
			}
			else
			{
				// A path that is missing or is not a directory skips the loop and returns an empty
				// string. So does a directory whose listFiles returns null.
				File file = new File(dir);
				if(file.isDirectory())
				{
					File[] files = file.listFiles();
					if(files != null) 
					{
						for (int i = 0; i < files.length; i++) 
						{
							File tempFile = files[i]; 
							String sName = tempFile.getName();
							if(find.equals("__all"))
							{
								if(tempFile.isDirectory()) 
								{
									//是目录
									allStr += "1" + "@" + sName + ";";
								}
								else
								{
									allStr += "0" + "@" + sName + ";";
								}
							}
							else
							{
								if(sName.contains(find))
									allStr += "0" + "@" + sName + ";";
							}
						}
					}
				}
			}
			
		}
		catch(IOException e)
		{
			// Only AssetManager.list throws IOException here, and it throws before anything has
			// been appended, so the result is empty.
			e.printStackTrace();
		}
		return allStr;
	}
	
	public static String getCfgString(String value)
	{
		// The lookup goes through GameUtils.getString. "mac", "imei" and the version keys give
		// device or package values, any other key is read from manifest meta-data, and "0" comes
		// back when nothing usable is found.
		return GameUtils.getString(QuickMgr.getActivity(), value);
	}
	
	public static String getAPKDownloadPath()
	{
		String sRet = GameUtils.getDownloadPath();

		File filePath = new File(sRet);

		if (!filePath.exists()) {
			// Creates any missing parent folders, so a download can be written under the returned
			// path straight away.
			filePath.mkdirs();
		}
		return sRet;
	}
	
	public static void installApk(String file)
	{
		GameUtils.install(QuickMgr.getActivity().getApplicationContext(), file);
	}
	
	public static void startAllAlert(String file)
	{
		AlertService.startAllAlert(QuickMgr.getActivity(), file);
	}
	
	public static void cancelAllAlert(String file)
	{
		AlertService.cancelAllAlert(QuickMgr.getActivity(), file);
	}
	
	public static void setAlterTime(int startTime, int endTime, int isOpen)
	{
		//读取系统设置中的  默认设置
		SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(QuickMgr.getActivity());  
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("startTime", startTime);
		ed.putInt("endTime", endTime);
		ed.putInt("mdrState", isOpen);
		ed.commit();
	}

	public static void onExitGame()
	{
		QuickMgr.getGameCallBack().onExitGameCallBack();
	}

	public static void resetGlobalEditText(final float _x, final float _y, final float _w, final float _h, final int _size, final int _r, final int _g, final int _b, final int _sg, final String hint)
	{
		doOnUIThread(new Runnable() {
			public void run() {
				// This null test runs on the UI thread when the runnable executes, not when Lua
				// makes the call.
				if(Cocos2dxActivity.mMyEditText != null) {
					Cocos2dxActivity.mMyEditText.resetPosition(_x, _y, _w, _h);

					// Paint is used only to pack the opaque ARGB values into one colour int; for
					// example, (255, 255, 0, 0) gives opaque red.
					Paint p = new Paint();
					p.setARGB(255, _r, _g, _b);
					Cocos2dxActivity.mMyEditText.setTextColor(p.getColor());
					Cocos2dxActivity.mMyEditText.setHint(hint);
					// The size is applied in raw pixels, not in scaled sp units.
					Cocos2dxActivity.mMyEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, _size);
					// Only _sg equal to 1 turns single-line on; any other value turns it off.
					MyEditText.isSingleLine = _sg == 1;
				}
			}
		});
	}
	
	public static void setGlobalEditTextHintColor(final int _opa, final int _r, final int _g, final int _b)
	{
		doOnUIThread(new Runnable() {
			public void run() {
				Paint p = new Paint();
				p.setARGB(_opa, _r, _g, _b);
				Cocos2dxActivity.mMyEditText.setHintTextColor(p.getColor());
			}
		});
	}
	
	public static void endGlobalEditText() {
		// isEditing is checked on the calling thread, and endEditing is posted only if it returns
		// true, so nothing is queued when no edit is in progress.
		if (Cocos2dxActivity.mMyEditText != null && Cocos2dxActivity.mMyEditText.isEditing()) {
			doOnUIThread(new Runnable() {
				public void run() {
					Cocos2dxActivity.mMyEditText.endEditing();
				}
			});
		}
	}


	public static void refreshShowingEditText()
	{
		if (Cocos2dxActivity.mMyEditText != null && Cocos2dxActivity.mMyEditText.isEditing()) {
			doOnUIThread(new Runnable() {
				public void run() {
					Cocos2dxActivity.mMyEditText.refreshShowing();
				}
			});
		}
	}

	public static void doOnUIThread(Runnable run)
	{
		// When there is no activity context, the runnable is dropped without running.
		// runOnUIThread and runOnGLThread below behave the same way.
		Cocos2dxActivity ac = (Cocos2dxActivity)Cocos2dxActivity.getContext();
		if(ac != null)
			ac.runOnUiThread(run);
	}

	public static void doOnGLThread(Runnable run)
	{
		Cocos2dxActivity ac = (Cocos2dxActivity)Cocos2dxActivity.getContext();
		if(ac != null)
			ac.runOnGLThread(run);
	}

	/**
	 * These marker strings are shared by both conversions. Lua sets them through setEmojiSample,
	 * and content that starts with jumpStr is dropped by exchangeStringToShow.
	 */
	public static String emojiStartStr = "";
	public static String emojiEndStr = "]";
	public static  String jumpStr = "";
	public static void setEmojiSample(String _s, String _e) {
		emojiStartStr = _s;
		emojiEndStr = _e;
	}
	public static void setEmojiJumpStr(String _s) {
		jumpStr = _s;
	}
	public static String exchangeStringToShow(String _oldStr)
	{
		String newStr = "";
		String tmpStr = _oldStr;
		// With markers "[" and "]", "a[1f600]b" runs as follows: s=1 and e=7, "a" is copied, the
		// hex "1f600" is parsed as 0x1F600 and appended as its character, then the remaining "b"
		// is appended. If either marker is absent, newStr stays empty and the original string is
		// returned.
		if (tmpStr.contains(emojiStartStr) && tmpStr.contains(emojiEndStr)) {
			int s = tmpStr.indexOf(emojiStartStr);
			int e = tmpStr.indexOf(emojiEndStr);
			while (s != -1 && e != -1) {
				newStr += tmpStr.substring(0, s);
				// When an end marker comes first, the text up to the start marker is copied,
				// including that stray end marker, and the search restarts at the start marker.
				if (s > e) {
					//结束符在起始符之前，跳到起始符处继续查找
					tmpStr = tmpStr.substring(s);
				} else {
					// The content runs from just after the start marker to e - endLen + 1, which
					// for a one-character end marker ends exactly at the marker.
					String unicodeStr = tmpStr.substring(s + emojiStartStr.length(), e - emojiEndStr.length() + 1);
					// Content starting with jumpStr is skipped together with its markers, so it
					// disappears from the output.
					if (!unicodeStr.startsWith(jumpStr)) {
						// A non-hex body throws NumberFormatException, and an out-of-range code
						// point makes Character.toChars throw IllegalArgumentException. Both land
						// in the catch, which keeps the marker text as written.
						try {
							newStr += getEmojiStringByUnicode(Integer.valueOf(unicodeStr, 16));
						} catch (IllegalArgumentException ex) {
							//不是码点，原样保留
							newStr += tmpStr.substring(s, e + 1);
						}
					}

					if (e + 1 < tmpStr.length())
						tmpStr = tmpStr.substring(e + 1);
					else
						tmpStr = "";
				}

				s = tmpStr.indexOf(emojiStartStr);
				e = tmpStr.indexOf(emojiEndStr);
			}
			newStr += tmpStr;
		}
		// This fallback also returns the input unchanged when every marker was skipped and nothing
		// else remained.
		if (newStr.length() <= 0 || newStr.equals(""))
			newStr = _oldStr;
		return newStr;
	}
	
	public static String getEmojiStringByUnicode(int unicode){
	    return new String(Character.toChars(unicode));
	}
	
	public static String exchangeStringToRead(String _oldStr) 
	{
		String newStr = _oldStr;
		if(_oldStr != null && _oldStr.length() > 0)
		{
			newStr = "";
			for (int i = 0; i < _oldStr.length(); i++) 
			{
	            char codePoint = _oldStr.charAt(i);
	            if (isEmojiCharacter(codePoint))
	            {
	            	// For U+1F600, stored as a surrogate pair, the flagged high surrogate makes
	            	// codePointAt return 0x1f600, so "1f600" is wrapped in the markers. With "["
	            	// and "]" that gives "[1f600]", which exchangeStringToShow turns back into the
	            	// character.
	            	newStr += emojiStartStr + Integer.toHexString(_oldStr.codePointAt(i)) + emojiEndStr;
	            	// charCount is 2 for a supplementary code point, so the loop skips the low
	            	// surrogate instead of encoding it again.
	            	i += Character.charCount(_oldStr.codePointAt(i)) - 1;
				}
	            else
	            {
	            	newStr += _oldStr.substring(i, i+1);
				}
	        }
		}
		return newStr;
	}
	
	public static boolean isEmojiCharacter(char codePoint) 
	{
	    // A char never exceeds 0xFFFF, so the characters flagged are the C0 controls other than
	    // tab, LF and CR, the surrogates 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
	    return !((codePoint == 0x0) ||
	            (codePoint == 0x9) ||
	            (codePoint == 0xA) ||
	            (codePoint == 0xD) ||
	            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
	            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
	            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
	}

	//年龄回调
	public static void onAgeCallback(final int _age)
	{
		// Each callback below posts its Lua call to the GL thread through runOnGLThread, so the
		// call runs later and is dropped when there is no activity. Numbers are passed as decimal
		// strings.
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKRealNameAuthSuccess", _age+"");
			}
		});
	}

	//初始化SDK回调
	public static void onInitSDKStateCallBack(final int nState)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("endInitSDK", nState+"");
			}
		});
	}

	public static void onSDKLogoutCallback(final int nState)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutResult", nState+"");
			}
		});
	}

	public static void onSDKLoginCallback(final String token)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The JSON carries fixed route paths, and the "token" field is left out
					// entirely when token is null. A JSONException means no Lua call is made.
					JSONObject obj = new JSONObject();
					obj.put("platformId","");
					obj.put("platformUrl","/3k/login");
					obj.put("","kkk");
					if (token != null){
						obj.put("token",token);
					}
					obj.put("orderUrl","/3k/createOrder");
					String jsonStr = obj.toString();
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginResult", jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});
	}

	public static void onExitGameCallback()
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKExitGame", "exit");
			}
		});
	}

	//成人验证
	public static void onAdultCallback(final int _state)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKAdultResult", _state+"");
			}
		});
	}

	//充值返回提示
	public static void onRechargeCallback(final String _tip, final int _state)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					// _state is stored as a JSON number and the tip as a string. Any exception
					// skips the Lua call.
					JSONObject jb = new JSONObject();
					jb.put("",_tip);
					jb.put("state",_state);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKRechargeResult", jb.toString());
				}catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}

	//账号切换返回提示
	public static void onReloginCallback(final String _tip, final int _state)
	{
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Uses the same payload shape as onRechargeCallback, sent to a different Lua
					// function.
					JSONObject jb = new JSONObject();
					jb.put("",_tip);
					jb.put("state",_state);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKReloginResult", jb.toString());
				}catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}

	public static void runOnUIThread(Runnable run)
	{
		Cocos2dxActivity ac = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		if (ac != null)
			ac.runOnUiThread(run);
	}

	public static void runOnGLThread(Runnable run)
	{
		Cocos2dxActivity ac = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		if (ac != null)
			ac.runOnGLThread(run);
	}
}
