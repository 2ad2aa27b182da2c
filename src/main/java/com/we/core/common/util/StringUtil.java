/*
 * Joins strings with a separator by delegating to String.join.
 */
package com.we.core.common.util;

import java.util.Collection;

/**
 * 字符串工具.
 */
public class StringUtil {
	/**
	 * 用分隔符连接各项.
	 */
	public static String join(String separator, Collection<String> items) {
		return String.join(separator, items);
	}
}
