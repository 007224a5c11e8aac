/*
 * Plain data holder with no logic: fields that a login does not fill stay null. openType stays 0
 * unless it is set, and 0 reads as WeChat.
 */
package com.quadatra.getfun.sns;

/**
 * What a WeChat, Weibo or QQ login hands back. openType: 0 WeChat, 1 Weibo, 2 QQ. A WeChat login
 * only fills wxAuthMsg (the code that the server or SnsApis trades for a token); Weibo and QQ fill
 * openId, openToken and expire (seconds, as a number string). avatar, name and sex are copied in
 * from the app's own server once it has logged the user in.
 */
public class SnsInfo {
    public int openType;
    public String openId;
    public String openToken;
    public String expire;
    public String wxAuthMsg;
    public String wxUnionId;
    public String avatar;
    public String name;
    public String sex;
}
