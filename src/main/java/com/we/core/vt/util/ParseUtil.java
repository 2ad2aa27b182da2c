/*
 * Extracts double-quoted name="value" attributes from a tag into a mutable map.
 */
package com.we.core.vt.util;

import com.we.core.common.util.MapUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * vt标签的解析, 标签形如 &lt;vt:TYPE name="value" .../&gt;.
 */
public class ParseUtil {
	private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

	/**
	 * 获得vt标签的属性.
	 * 
	 * @param tag vt标签.
	 * @return 可修改的属性map.
	 */
	public static Map<String, String> getProps(String tag) {
		Map<String, String> props = MapUtil.map();
		Matcher m = ATTR.matcher(tag);
		while (m.find()) {
			// For <vt:news uid="5" uid="6"/> the later value wins, giving {uid=6}; unquoted or
			// single-quoted attributes are skipped.
			props.put(m.group(1), m.group(2));
		}
		return props;
	}
}
