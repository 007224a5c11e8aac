/*
 * A plain Serializable holder whose fields are set and read through accessors; size has no setter
 * here. equals and hashCode both use only path, so lookups in lists and hash sets match items by
 * path alone.
 */
package com.quadatra.getfun.module.pickphotos;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture (or video) on the device or on the web, passed between the pickers and editors
 * through Bundles. Two items are equal when their paths are, so a copy that went through a Bundle
 * still matches the original.
 */
public class PhotoItem implements Serializable {

    private String path;
    private long timestamp;
    /**
     * "GIF" or "VIDEO" for those kinds, else null.
     */
    private String tag;
    /**
     * Read as a video's duration by the picker.
     */
    private long size;
    /**
     * Made on demand for videos; never serialized.
     */
    private transient Bitmap thumbnail;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getSize() {
        return size;
    }

    public Bitmap getThumbnail() {
        // Null after a trip through serialization, because the field is transient.
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null paths as equal, so two items without a path match each
        // other.
        return o instanceof PhotoItem && TextUtils.equals(path, ((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Zero for a null path keeps hashCode consistent with equals.
        return path == null ? 0 : path.hashCode();
    }
}
