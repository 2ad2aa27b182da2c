/*
 * Null-safe checks: emptiness for strings and collections, and equality through Objects.equals.
 */
package com.we.core.common.util;

import java.util.Collection;
import java.util.Objects;

/**
 * 通用工具.
 */
public class Util {
	/**
	 * 是否为空: null, 空字符串或空集合.
	 */
	public static boolean isEmpty(Object o) {
		if (o instanceof String) {
			return ((String) o).isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		// Any other type, including an empty Map or array, counts as empty only when null.
		return o == null;
	}

	/**
	 * 空安全的相等比较.
	 */
	public static boolean eq(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
