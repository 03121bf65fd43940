/*
 * Treats a null collection as empty, so callers can test both cases with one call.
 */
package com.jalnoren.utils;

import java.util.Collection;

/**
 * Collection checks.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
