/*
 * Holds one top-level fun and its children as a JSONFun list. name and children have setters, so a
 * caller may rename it or replace the list, while id has no setter.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level fun with its child funs.
 */
public class JSONParentFun implements Serializable {
    private long id;
    private String name;
    private List<JSONFun> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JSONFun> getChildren() {
        return children;
    }

    public void setChildren(List<JSONFun> children) {
        this.children = children;
    }
}
