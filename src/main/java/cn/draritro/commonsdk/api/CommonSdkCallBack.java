package cn.draritro.commonsdk.api;

/**
 * Results that the channel adapters report back to the game.
 */
public interface CommonSdkCallBack {
    void initOnFinish(String code, int state);

    void realNameOnFinish(int age);

    void logoutOnFinish(String code, int state);

    void loginOnFinish(String code, int state);

    void getAdultOnFinish(String code, int state);

    void exitViewOnFinish(String code, int state);

    void chargeOnFinish(String content, int state);

    void ReloginOnFinish(String code, int state);
}
