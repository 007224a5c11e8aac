/*
 * Replaces each entity in table order, one pass over the whole text per entity.
 */
package com.quadatra.getfun.util;

/**
 * Turns the HTML entities that the server leaves in titles and summaries back into plain
 * characters. Line breaks and other text are kept as they are.
 */
public class TextCleaner {

    /** Entity and its character; "&amp;" comes last so that "&amp;lt;" gives "&lt;", not "<". */
    private static final String[][] ENTITIES = {
            {"&nbsp;", " "}, {"&lt;", "<"}, {"&gt;", ">"}, {"&quot;", "\""}, {"&#39;", "'"},
            {"&apos;", "'"}, {"&amp;", "&"}};

    public static String clean(String text) {
        for (String[] entity : ENTITIES) {
            // For example, "a&nbsp;&lt;b" becomes "a <b". A null text throws NullPointerException
            // at the first replace.
            text = text.replace(entity[0], entity[1]);
        }
        return text;
    }
}
