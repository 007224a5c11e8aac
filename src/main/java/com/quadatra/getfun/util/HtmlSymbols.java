/*
 * Holds only a constant list of HTML entity spellings, with no logic.
 */
package com.quadatra.getfun.util;

/**
 * 富文本中常见的HTML字符实体
 */
public class HtmlSymbols {
    public static final String[] ENTITIES = {"&nbsp;", "&amp;", "&lt;", "&gt;", "&quot;", "&apos;", "&#39;"};
}
