/*
 * Built either by parsing or by the constructor, which sets only name and leaves id at 0, so a
 * locally made entry carries no server id.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * A child fun: its id and name.
 */
public class JSONFun implements Serializable {
    private long id;
    private String name;

    public JSONFun(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
