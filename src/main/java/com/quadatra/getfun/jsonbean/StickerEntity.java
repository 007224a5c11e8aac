/*
 * Gives the package's sticker count and its list of file names. Nothing here checks count against
 * list.size().
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * The index.json of a downloaded sticker package: the number of stickers and their file names.
 */
public class StickerEntity implements Serializable {
    private int count;
    private List<String> list;

    public int getCount() {
        return count;
    }

    public List<String> getList() {
        return list;
    }
}
