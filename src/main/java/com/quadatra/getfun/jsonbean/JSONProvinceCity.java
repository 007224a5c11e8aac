package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Holds the id-and-name pair that place and department lists are made of.
 */
public class JSONProvinceCity {

    /**
     * An id and its name. The app reads neither, so neither is declared.
     */
    public static class BaseIdNameObject implements Serializable {
    }
}
