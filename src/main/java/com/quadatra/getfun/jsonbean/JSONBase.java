/*
 * Subclasses add their payload beside these two fields. isSuccess tests only retCode == 200 and
 * never errString, so a 200 response that carries an error text still counts as a success.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Common part of every API response: the server's result code (200 means success; others such as
 * 9000, 9001 or 526 name a failure) and its error text. A response built locally with only an
 * error text therefore reads as a failure.
 */
public class JSONBase implements Serializable {
    private int retCode;
    private String errString;

    public boolean isSuccess() {
        return retCode == 200;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getErrString() {
        return errString;
    }

    public void setErrString(String errString) {
        this.errString = errString;
    }
}
