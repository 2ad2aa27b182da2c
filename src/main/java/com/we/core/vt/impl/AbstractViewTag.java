/*
 * Base for tag handlers: change picks the tags of this handler's type from needDeal and passes
 * only those, in iteration order, to changeMatch, which writes values into the shared result map.
 */
package com.we.core.vt.impl;

import com.we.core.vt.IViewTag;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * vt处理的基类, 只处理本类型的vt.
 */
public abstract class AbstractViewTag implements IViewTag {

	@Override
	public void change(HttpServletRequest req, Set<String> needDeal, Map<String, String> result) {
		Set<String> match = new LinkedHashSet<>();
		for (String one : needDeal) {
			// (?s) lets a tag span lines; \b stops the type enum from matching <vt:enumx.
			if (one.matches("(?s)<vt:" + getType() + "\\b.*")) {
				match.add(one);
			}
		}
		if (!match.isEmpty()) {
			changeMatch(req, match, result);
		}
	}

	/**
	 * 默认没有缓存.
	 */
	@Override
	public void rmCache(String type, String id) {
	}

	/**
	 * vt的类型, 如 enum.
	 */
	protected abstract String getType();

	/**
	 * 处理本类型的vt.
	 */
	protected abstract void changeMatch(HttpServletRequest req, Set<String> needDeal, Map<String, String> result);
}
