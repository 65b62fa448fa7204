package cn.draritro.commonsdk.entry;

/**
 * 登录参数
 */
public class CommonSdkLoginInfo {
}
