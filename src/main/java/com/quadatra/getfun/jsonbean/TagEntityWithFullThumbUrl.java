package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * The tag of a daily ranking item. The app reads none of its fields, so none are declared.
 */
public class TagEntityWithFullThumbUrl implements Serializable {
}
