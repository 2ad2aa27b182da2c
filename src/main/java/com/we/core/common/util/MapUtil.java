/*
 * Returns a new, empty, mutable HashMap on each call.
 */
package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map工具.
 */
public class MapUtil {
	/**
	 * 可修改的空map.
	 */
	public static <K, V> Map<K, V> map() {
		return new HashMap<>();
	}
}
