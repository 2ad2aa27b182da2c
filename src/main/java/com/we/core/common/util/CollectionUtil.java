/*
 * Builds a mutable list from varargs, and copies a collection into an array typed by its first
 * element's runtime class.
 */
package com.we.core.common.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具.
 */
public class CollectionUtil {
	/**
	 * 可修改的list, 含给定的元素.
	 */
	@SafeVarargs
	public static <T> List<T> list(T... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	/**
	 * 集合转数组, 数组类型为元素的类型.
	 */
	public static Object[] collection2array(Collection<?> c) {
		// Example: [1, 2] yields Integer[]; an empty collection yields Object[0].
		Class<?> type = c.isEmpty() ? Object.class : c.iterator().next().getClass();
		return c.toArray((Object[]) Array.newInstance(type, c.size()));
	}
}
