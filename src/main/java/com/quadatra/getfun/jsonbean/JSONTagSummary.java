package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * One tag of the simple hot tag list. The app reads none of its fields, so none are declared.
 */
public class JSONTagSummary implements Serializable {
}
