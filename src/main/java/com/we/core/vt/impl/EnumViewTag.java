/*
 * Resolves enum tags: each tag's "type" property names an enum class and its "key" property
 * selects a constant. The result is that constant's "value" field as a string. A missing type or
 * key, an unknown class or a non-enum class yields "". If no constant matches, the tag gets no
 * result entry at all.
 */
package com.we.core.vt.impl;

import com.we.core.common.util.Util;
import com.we.core.vt.util.ParseUtil;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.nutz.lang.FailToGetValueException;
import org.nutz.lang.Mirror;
import org.springframework.stereotype.Component;

/**
 * 枚举类的解析.
 * 
 * 
 */
@Component
public class EnumViewTag extends AbstractViewTag {

	@Override
	protected String getType() {
		return "enum";
	}

	@Override
	protected void changeMatch(HttpServletRequest req, Set<String> needDeal, Map<String, String> result) {
		for (String s : needDeal) {
			Map<String, String> props = ParseUtil.getProps(s);
			String type = props.get("type");
			if (Util.isEmpty(type)) {
				result.put(s, "");
				continue;
			}
			String key = props.get("key");
			if (Util.isEmpty(key)) {
				result.put(s, "");
				continue;
			}
			Class c = null;
			try {
				// A missing class leaves c null; it and a non-enum class give an empty result below.
				c = Class.forName(type);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (Util.isEmpty(c) || !c.isEnum()) {
				result.put(s, "");
				continue;
			}
			Object[] enumConstants = c.getEnumConstants();
			// Keeps scanning after a match, so the last matching constant wins.
			for (Object object : enumConstants) {
				try {
					Mirror<Object> me = Mirror.me(object);
					Object enumKey = me.getValue(object, "key");
					// Compares by String.valueOf, so a numeric key field such as 3 matches the tag
					// key "3".
					if (Util.eq(key, String.valueOf(enumKey))) {
						result.put(s, String.valueOf(me.getValue(object, "value")));
					}
				} catch (FailToGetValueException e) {
					result.put(s, "");
				}
			}
		}
	}

}
