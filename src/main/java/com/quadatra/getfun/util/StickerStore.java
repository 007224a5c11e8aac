/*
 * Two static fields shared across the process. setStickerPaths keeps the very list it is given, so
 * later changes to that list show here.
 */
package com.quadatra.getfun.util;

import java.util.ArrayList;

/**
 * 已下载贴图包的索引：贴图数量和各贴图文件的路径
 */
public class StickerStore {
    private static int stickerCount;
    private static ArrayList<String> stickerPaths = new ArrayList<>();

    public static void setStickerCount(int count) {
        stickerCount = count;
    }

    public static void setStickerPaths(ArrayList<String> paths) {
        stickerPaths = paths;
    }
}
