/*
 * A read-only parsed emoticon entry: with no setters, both fields come only from parsing, and
 * being Serializable it can be passed whole between components.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * An emoticon: its name and the file of its image inside the downloaded emoticon package.
 */
public class EmotionEntity implements Serializable {
    private String name;
    private String fileName;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
