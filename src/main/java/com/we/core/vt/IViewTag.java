package com.we.core.vt;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Cms视图标签.
 */
public interface IViewTag {
	/**
	 * 处理Vt模板.
	 * 
	 * @param needDeal 需要处理的Vt模板.
	 * @param result 处理好的模板和对应的处理值.
	 */
	void change(HttpServletRequest req, Set<String> needDeal, Map<String, String> result);

	/**
	 * 清理vt对应的redis缓存.
	 * 
	 */
	void rmCache(String type, String id);
}
