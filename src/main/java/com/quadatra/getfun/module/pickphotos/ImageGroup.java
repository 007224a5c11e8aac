/*
 * Holds the items found in one directory, with a display name and the directory path that alone
 * decides equality. Lists of groups can therefore be searched with indexOf to merge items from the
 * same folder.
 */
package com.quadatra.getfun.module.pickphotos;

import java.util.ArrayList;

public class ImageGroup {

    private String dirName = "";

    private String dirPath = "";

    private ArrayList<PhotoItem> images = new ArrayList<>();

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * Returns null when the group has no items; callers check for this before building a cover.
     */
    public PhotoItem getFirstImage() {
        if (images.size() > 0) {
            return images.get(0);
        }
        return null;
    }

    public int getImageCount() {
        return images.size();
    }

    public ArrayList<PhotoItem> getImages() {
        return images;
    }

    /**
     * Recreates the list if it was null; items are appended in arrival order, so the first one
     * added becomes the cover.
     */
    public void addImage(PhotoItem pa) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(pa);
    }

    public void addImages(ArrayList<PhotoItem> pas) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.addAll(pas);
    }

    @Override
    public String toString() {
        return "ImageGroup [firstImgPath=" + getFirstImage() + ", dirName=" + dirName + ", imageCount=" + getImageCount() + "]";
    }

    // groups are the same when they come from the same directory
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageGroup)) {
            return false;
        }
        // Only dirPath is compared; name and items are ignored, and dirPath starts as an empty
        // string rather than null.
        return dirPath.equals(((ImageGroup) o).dirPath);
    }

}
