package com.quadatra.getfun.config;

/**
 * Build switch for debugging aids such as web contents debugging and the client's debug mode.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
