/*
 * Connects the game to CommonSdkManger and routes SDK results back to the game through GameBridge.
 * Every field is static, so the lazily created singleton and the static helpers share one
 * Activity, one init-info object, the init state and the payment callback base address. onCreate
 * stores the Activity and calls init, which builds the init info once and registers a
 * CommonSdkCallBack; each callback hands its result to a GameBridge static method. Most static do*
 * methods post their SDK call through GameBridge.runOnUIThread, and the instance lifecycle methods
 * forward host lifecycle events to the SDK. getActivity yields null until getInstance has run and
 * onCreate has stored an Activity, so calls that pass it depend on that order.
 */
package com.game.quickmgr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.fenlaria.mgr.GameBridge;
import com.fenlaria.mgr.GameCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 渠道SDK管理器
 * 
 */
public class QuickMgr {

    /**
     * Value held in initState until initOnFinish stores the SDK's state; getInitSDKState returns
     * it unchanged, so callers can tell that no init result has arrived yet.
     */
    private static final int STATE_NOT_INIT = 87832;
    private static QuickMgr mQuickMgr = null;

    private static GameCallBack mCallBack = null;

    /**
     * Although instance methods assign these with this., they are static fields, so every caller
     * of the static helpers sees what onCreate and init stored.
     */
    private static Activity mActivity = null;
    private static CommonSdkInitInfo initInfo = null;
    private static String sHttpAddress = null;
    private static int initState = STATE_NOT_INIT;

    public static QuickMgr getInstance() {
        if (mQuickMgr == null) {
            mQuickMgr = new QuickMgr();
        }
        return mQuickMgr;
    }

    /**
     * Returns null whenever the singleton has not been created, even if mActivity holds a value.
     */
    public static Activity getActivity() {
        if (null == mQuickMgr) {
            return null;
        }
        return mActivity;
    }

    public static GameCallBack getGameCallBack() {
        if (null == mQuickMgr) {
            return null;
        }
        return mCallBack;
    }

    /**
     * The Activity must be stored first, because doSDKInit passes getActivity() to initCommonSdk.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.mActivity = activity;
        this.init();
    }

	public void init() {
		// The game-side exit callback releases the SDK using the Activity stored at that moment.
		this.mCallBack = new GameCallBack() {
			@Override
			public void onExitGameCallBack() {
				CommonSdkManger.getInstance().DoRelease(getActivity());
				Log.e(TAG, "退出游戏回调");

			}
		};
		doSDKInit();
	}

    private String TAG = "QuickMgr";

    public void doSDKInit() {
        // initInfo is built only on the first call; a later call reuses it and registers a new
        // callback. The setters below change it only while it is non-null, so calling them before
        // this point has no effect.
        if (initInfo == null) {
            initInfo = new CommonSdkInitInfo();
            initInfo.setLandScape(false);
            setFubiaoLocation(1);
            setProductRate(10);
            setProductName("金币");
            setSDKDebug(0); // 0为关闭，1为开启
        }
        CommonSdkManger.getInstance().initCommonSdk(getActivity(), initInfo, new CommonSdkCallBack() {
            @Override
            public void initOnFinish(String code, int state) {
                // 初始化结果 state 记录为 initState
            	initState = state;
            }

            @Override
            public void realNameOnFinish(int age) {
                // 实名制回调
            	GameBridge.onAgeCallback(age);
            }

            @Override
            public void logoutOnFinish(String code, int state) {
                // logout回调
            	GameBridge.onSDKLogoutCallback(state);
            }

            @Override
            public void loginOnFinish(String code, int state) {
                // 登录回调 仅处理 state 0 和 1
                switch (state) {
                    case 0:
                    case 1:
                    	boolean bCan = true;
                    	try 
                        {
                            // If userId is empty and the SDK also reports no current user, the
                            // relogin view is shown and the login is not forwarded. If parsing
                            // fails, for example when the userId key is missing, the exception is
                            // only printed and bCan stays true, so the raw code is still
                            // forwarded.
                            JSONObject json = new JSONObject(code);
                            String uid = json.getString("userId");
                            if(TextUtils.isEmpty(uid) && 
                                TextUtils.isEmpty(CommonSdkManger.getInstance().getCurrentUserId(getActivity())))
                            {
                                bCan = false;
                                CommonSdkManger.getInstance().showReLogionView(getActivity(),null);
                            }
                        }
                        catch (JSONException e) 
                        {
                            e.printStackTrace();
                        }
                        
                        if(bCan)
                        {
                        	GameBridge.onSDKLoginCallback(code);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void getAdultOnFinish(String code, int state) {
                // 实名验证结果 仅在 state 为 0 时解析
                if (state == 0) {
                    // For code {"error_code":0,"content":{"ret":[{"status":1}]}}, the value 1
                    // reaches onAdultCallback. A non-zero error_code forwards nothing. An empty
                    // ret array throws inside the try block, so nothing is forwarded in that case
                    // either.
                    try {
                        JSONObject jsonObject = new JSONObject(code);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject content_Object = jsonObject.getJSONObject("content");
                            JSONArray ret_array = content_Object.getJSONArray("ret");
                            JSONObject object = ret_array.getJSONObject(0);
                            int status = object.getInt("status");
                            GameBridge.onAdultCallback(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

			@Override
			public void exitViewOnFinish(String code, int state) {
				// 退出界面回调 state 为 0 时退出游戏
			  if (state == 0) {
					GameBridge.onExitGameCallback();
				}
			}

            // Content and state are passed through unparsed, so the game interprets the SDK's
            // charge result.
            @Override
            public void chargeOnFinish(String content, int state) {
                // 充值回调
                GameBridge.onRechargeCallback(content, state);
            }
            
            @Override
            public void ReloginOnFinish(String code, int state) {
                // 重新登录回调
                GameBridge.onReloginCallback(code, state);
            }
        });
    }

    public static int getInitSDKState() {
        return initState;
    }

    /**
     * The three session helpers return at once; the SDK view opens later on the UI thread.
     */
    public static void doSDKLogin() {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CommonSdkManger.getInstance().showLoginView(getActivity(),null);
            }
        });
    }
    
    public static void doSDKRelogin() {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CommonSdkManger.getInstance().showReLogionView(getActivity(),null);
            }
        });
    }
    public static void doSDKLogout() {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CommonSdkManger.getInstance().logOut(getActivity());
            }
        });
    }

    public static void setFubiaoLocation(int _location)
    {
        if(initInfo != null)
            initInfo.setLocation(_location);
    }
    
    public static void setProductName(String _name)
    {
        if(initInfo != null)
            initInfo.setProductName(_name);
    }
    
    public static void setProductRate(int _rate)
    {
        if(initInfo != null)
            initInfo.setRate(_rate);
    }
    
    public static void setSDKDebug(int _state)
    {
        // Only the value 1 turns debug on; any other value turns it off.
        if(initInfo != null)
            initInfo.setDebug(_state == 1);
    }
    
    public static void setHttpAddress(String sAdd)
    {
        sHttpAddress = sAdd;
    }
    
    /**
     * Unlike the do* helpers, these getters call the SDK on the caller's thread with the stored
     * Activity.
     */
    public static int getSDKPlatformChanleId() {
        return CommonSdkManger.getInstance().getPlatformChanleId(getActivity());
    }
    
    public static String getSDKKKKChanleId() {
        return CommonSdkManger.getInstance().getKKKChanleId(getActivity());
    }

    /**
     * 充值接口 _data 为json, key一定要对
     */
    public static void doRealPay(final String _data)
    {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // Any JSON error, such as a missing required key, is caught below, so the
                    // charge view is not shown and the caller gets no result.
                    JSONObject js = new JSONObject(_data);
                    CommonSdkChargeInfo info = new CommonSdkChargeInfo();
                    double money = js.getDouble("money");
                    // The amount is money times 100, rounded and then cast from long to int; for
                    // example 6 becomes 600 and 0.5 becomes 50.
                    info.setAmount((int) Math.round(money * 100));
                    info.setServerId(js.getString("serverId"));
                    info.setRoleId(js.getString("roleId"));
                    info.setRoleName(js.getString("roleName"));
                    info.setRate(js.getInt("rate"));
                    info.setProductName(js.getString("productName"));
                    info.setServerName(js.getString("serverName"));
                    info.setCallBackInfo(js.getString("order"));
                    info.setProductId(js.getString("productId"));
                    info.setRoleLevel(js.getString("roleLevel"));
                    // setHttpAddress must be called before paying. While sHttpAddress is null,
                    // the URL starts with the text "null".
                    info.setCallbackURL(sHttpAddress + "/3k/rechargeNotify");
                    info.setVipLevel(js.getString("vipLevel"));
                    
                    // balance and unionName must be present, because getString throws on a missing
                    // key; an empty value is replaced by "none". sdes and chargeCount are
                    // optional: they are checked with has and default to "none" and 0.
                    if(js.getString("balance").length() > 0)
                        info.setLastMoney(js.getString("balance"));
                    else
                        info.setLastMoney("none");
                    
                    if(js.getString("unionName").length() > 0)
                        info.setSociaty(js.getString("unionName"));
                    else
                        info.setSociaty("none");
                    
                    if(js.has("sdes"))
                        info.setDes(js.getString("sdes"));
                    else
                        info.setDes("none");
                    
                    if(js.has("chargeCount"))
                        info.setChargeMount(js.getInt("chargeCount"));
                    else
                        info.setChargeMount(0);
                    
                    CommonSdkManger.getInstance().showChargeView(getActivity(), info);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
        
    }
    
    /**
     * 提交角色数据 
     * type 1：选择服务器或者登录游戏时调用
     *      2: 创建完角色之后调用
     *      3: 角色升级时调用

     * jsonData: 规范如下 
                   {"roleId":"1","roleName":"hero","roleLevel":"1","serverId":"1","serverName":"jarhead","vipLevel":"","balance":"","crTime":""}
     */
    public static void doSubmitData(final int type,final String jsonData) 
    {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                
                try
                {
                    // Every one of these keys is required, since getString throws when a key is
                    // missing. An empty string, as in the sample vipLevel, is accepted and sent
                    // unchanged.
                    JSONObject data = new JSONObject(jsonData);
                    CommonSdkExtendData  commonSdkExtendData = new CommonSdkExtendData();
                    
                    commonSdkExtendData.setRoleId(data.getString("roleId")); 
                    commonSdkExtendData.setRoleName(data.getString("roleName"));
                    commonSdkExtendData.setRoleLevel(data.getString("roleLevel"));
                    commonSdkExtendData.setServceId(data.getString("serverId"));
                    commonSdkExtendData.setServceName(data.getString("serverName"));
                    commonSdkExtendData.setVipLevel(data.getString("vipLevel"));
                    commonSdkExtendData.setUserMoney(data.getString("balance"));
                    commonSdkExtendData.setRoleCTime(data.getString("crTime"));
                    
                    
                    // A type other than 1, 2 or 3 still parses the JSON but sends nothing to the
                    // SDK.
                    if(type == 1)
                    {
                        CommonSdkManger.getInstance().sendExtendData(getActivity(), commonSdkExtendData);
                    }
                    else if(type == 2)
                    {
                        CommonSdkManger.getInstance().sendExtendDataRoleCreate(getActivity(), commonSdkExtendData);
                    }
                    else if(type == 3)
                    {
                        CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(getActivity(), commonSdkExtendData);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * hasExitView is checked on the calling thread. The return value is 1 when the SDK's exit view
     * has been posted for display, and 0 when nothing was shown.
     */
    public static int doShowExitDialog()
    {
        int nDo = 0;
        if (CommonSdkManger.getInstance().hasExitView(getActivity()))
        {
            GameBridge.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    CommonSdkManger.getInstance().ShowExitView(getActivity());
                }
            });
            nDo = 1;
        } 
        
        return nDo;
    }
    public static void doOpenSmrz(final int _type,final String _url) 
    {
        GameBridge.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // Type 1 shows the person view and ignores _url; every other type opens _url with
                // openGmPage.
                if(_type == 1)
                {
                    CommonSdkManger.getInstance().showPersonView(getActivity());
                }
                else
                {
                    CommonSdkManger.getInstance().openGmPage(getActivity(), _url);
                }
                
            }
        });
        
    }
    /**
     * Both queries run on the calling thread, return the SDK's values directly and are not posted
     * to the UI thread.
     */
    public static boolean doCheckIsRealName() 
    {
        return CommonSdkManger.getInstance().isRealName();
    }
    
    public static int doGetUserAge() 
    {
        return CommonSdkManger.getInstance().getUserAge();
    }
    
	public void onStart() {
        CommonSdkManger.getInstance().onStart();
	}

	public void onRestart() {
        CommonSdkManger.getInstance().onRestart();
	}
    
    /**
     * onResume and onPause call the same SDK method with true and false respectively.
     */
    public void onResume() {
        CommonSdkManger.getInstance().controlFlowView(getActivity(), true);
    }

	public void onPause() {
        CommonSdkManger.getInstance().controlFlowView(getActivity(), false);
	}

	public void onStop() {
        CommonSdkManger.getInstance().onStop(getActivity());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The focus flag is not passed on; the SDK is only told that focus changed.
	 */
	public void onWindowFocusChanged(boolean focus) {
        CommonSdkManger.getInstance().onWindowFocusChange();
	}

    public void onConfigurationChanged(Configuration newConfig) {
        CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
    }
	
	public void onNewIntent(Intent intent) {
        CommonSdkManger.getInstance().onNewIntent(intent);
	}

    /**
     * These application-level hooks take the Context or Application they are given rather than the
     * stored Activity, so they do not depend on onCreate having run.
     */
    public void attachBaseContextApp(Context base){
        CommonSdkManger.getInstance().initPluginInAppcation(base);
    }
    
    public void onCreateApp(Application app){
        CommonSdkManger.getInstance().initGamesApi(app);
    }
	
}
