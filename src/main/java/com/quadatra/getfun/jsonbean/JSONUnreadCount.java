package com.quadatra.getfun.jsonbean;

/**
 * The unread counts of the earlier version. The app reads none of its fields, so none are declared.
 */
public class JSONUnreadCount extends JSONBase {
}
