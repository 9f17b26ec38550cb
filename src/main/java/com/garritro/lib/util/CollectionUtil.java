/*
 * Compares collections as multisets by counting their elements in a HashMap.
 */
package com.garritro.lib.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtil {

    /**
     * 两个集合是否含有相同的元素且每个元素的个数相同（与顺序无关）
     */
    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        // Two nulls are equal; one null is not equal to anything.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        // Counts each element of a; equality follows equals and hashCode.
        Map<Object, Integer> counts = new HashMap<>();
        for (Object item : a) {
            Integer count = counts.get(item);
            counts.put(item, count == null ? 1 : count + 1);
        }
        for (Object item : b) {
            Integer count = counts.get(item);
            if (count == null) {
                return false;
            }
            // Removes the entry at its last match; for example, [x, x, y] against [x, y, y] fails
            // on the second y.
            if (count == 1) {
                counts.remove(item);
            } else {
                counts.put(item, count - 1);
            }
        }
        return counts.isEmpty();
    }
}
