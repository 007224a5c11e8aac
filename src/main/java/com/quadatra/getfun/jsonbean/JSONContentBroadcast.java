package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Holds the type of a comment running as a broadcast under a home list item.
 */
public class JSONContentBroadcast {

    /**
     * One broadcast comment. The app reads none of its fields, so none are declared.
     */
    public static class ContentBroadcastEntity implements Serializable {
    }
}
