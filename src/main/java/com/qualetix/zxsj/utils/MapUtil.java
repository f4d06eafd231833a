/*
 * Replaces, in place, every null value in the given map with an empty string.
 */
package com.qualetix.zxsj.utils;

import java.util.Map;

public class MapUtil {

    /**
     * 把值为null的参数换成""
     */
    public static void nullToEmpty(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                // setValue changes the entry without adding or removing keys, so the loop can keep
                // iterating the same map.
                entry.setValue("");
            }
        }
    }
}
