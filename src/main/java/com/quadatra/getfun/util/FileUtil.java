/*
 * Two file helpers: a recursive delete and reading back one serialized object.
 */
package com.quadatra.getfun.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件，目录连同其内容一起删除
     */
    public static void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a directory must be empty before it can be deleted;
        // failures are ignored.
        file.delete();
    }

    /**
     * 读出文件中序列化的对象，读不出时返回null
     */
    public static Object readObject(String path) {
        // Any failure, such as a missing file or an unknown class, falls into the catch; the
        // stream is closed either way.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
