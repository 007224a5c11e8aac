/*
 * Carries a tag's id, name and description through getters only. id is a primitive long and reads
 * 0 when absent.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * A tag (fun) attached to content or to a group.
 */
public class TagEntity implements Serializable {
    private long id;
    private String name;
    private String description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
