/*
 * Process-wide singleton map of objects stored by string key, used by pages to share live objects
 * such as a feed list and its data source. The map is a plain HashMap, so a later put under the
 * same key replaces the earlier object.
 */
package com.quadatra.getfun.module.jiutu;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：按键保存共享对象的独立缓存
 */
public class ObjectCache {
    private static ObjectCache instance;
    private Map<String, Object> cache;

    private ObjectCache() {
        cache = new HashMap<String, Object>();
    }

    /**
     * Creates the single instance on first use. The lock is taken only while instance is still
     * null.
     */
    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return  instance;
    }

    public Object getObject(String key) {
        return cache.get(key);
    }

    public void put(String key, Object object) {
        cache.put(key, object);
    }
}
