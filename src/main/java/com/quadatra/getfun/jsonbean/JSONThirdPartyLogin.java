package com.quadatra.getfun.jsonbean;

/**
 * Login response of a Weibo, QQ or WeChat sign-in; the same shape as a mobile code login.
 */
public class JSONThirdPartyLogin extends JSONMobileCodeLogin {
}
