package com.quadatra.getfun.jsonbean;

/**
 * The search tag ad. The app reads none of its fields, so none are declared.
 */
public class JSONSearchWord extends JSONBase {
}
