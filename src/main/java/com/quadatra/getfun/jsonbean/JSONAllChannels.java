package com.quadatra.getfun.jsonbean;

/**
 * All discover channels, loaded at start and handed whole to the next screen. The app reads none
 * of its fields, so none are declared.
 */
public class JSONAllChannels extends JSONBase {
}
