/*
 * Response holder read only through public fields; unlike its neighbours it does not extend
 * JSONBase and has no accessors.
 */
package com.quadatra.getfun.jsonbean;

public class JSONQQInfo {
    public int ret;
    public String msg;
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureurl_qq_2;
}
