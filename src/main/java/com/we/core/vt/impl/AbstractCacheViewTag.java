/*
 * Renders view tags through a Redis cache with a database fallback. changeMatch parses each tag
 * into a property map that also holds the raw tag text under ORIGIN. If caching is on,
 * loadFromRedis fills results for cache hits and removes those maps from the list, so loadFormDb
 * only queries the misses. loadFormDb then writes every loaded value back to Redis with an expiry.
 * rmCache builds a key prefix with the same vt:type layout so it matches the keys getRedisKey
 * produces.
 */
package com.we.core.vt.impl;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.StringUtil;
import com.we.core.common.util.Util;
import com.we.core.redis.IRedisDao;
import com.we.core.vt.util.ParseUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 对于vt的处理, 利用redis缓存, 缓存极限时间为1000秒.
 * 
 */
public abstract class AbstractCacheViewTag extends AbstractViewTag {
	private static final Logger logger = LoggerFactory.getLogger(AbstractCacheViewTag.class);
	private static final String ORIGIN = "origin";
	public static final String AFTER_CMS = "afterCms";

	/**
	 * 是否开启缓存.
	 */
	@Value("#{configProperties['vtCache']}")
	private boolean vtCache;
	@Autowired
	protected IRedisDao redisDao;

	@Override
	protected void changeMatch(HttpServletRequest req, Set<String> needDeal, Map<String, String> result) {
		// The list must be mutable: loadFromRedis removes cache hits from it before the database
		// pass.
		List<Map<String, String>> props = getPropMap(needDeal);
		// 缓存开启则先查找redis,
		if (vtCache) {
			loadFromRedis(props, result);
		}
		// 数据库查找
		loadFormDb(props, result);
	}

	protected List<Map<String, String>> getPropMap(Set<String> needDeal) {
		List<Map<String, String>> result = CollectionUtil.list();
		for (String one : needDeal) {
			Map<String, String> props = ParseUtil.getProps(one);
			// put进原值, 作为返回时的key
			props.put(ORIGIN, one);
			result.add(props);
		}
		return result;
	}

	public void loadFromRedis(List<Map<String, String>> tagProps, Map<String, String> result) {
		List<String> keys = CollectionUtil.list();
		for (Map<String, String> one : tagProps) {
			keys.add(getRedisKey(one));
		}
		// Expects mget to return one value per key in the same order, with null for a miss.
		List<String> re = redisDao.mget((String[]) CollectionUtil.collection2array(keys));
		if (Util.isEmpty(re)) {
			return;
		}
		// Iterates backwards so that each remove(i) does not shift the indices of entries not yet
		// visited.
		for (int i = re.size() - 1; i >= 0; i--) {
			String value = re.get(i);
			if (value != null) {
				Map<String, String> tag = tagProps.remove(i);
				result.put(tag.get(ORIGIN), value);
			}
		}
	}

	protected String getRedisKey(Map<String, String> map) {
		// For example, with a type of "article", uid "5" and st "list", the key is
		// "vt:article:5:list". Tags sharing uid and st share one key.
		List<String> keys = CollectionUtil.list("vt", getType());
		if (map.containsKey("uid")) {
			keys.add(map.get("uid"));
		}
		if (map.containsKey("st")) {
			keys.add(map.get("st"));
		}
		return StringUtil.join(":", keys);
	}

	protected void loadFormDb(List<Map<String, String>> tagProps, Map<String, String> result) {
		if (Util.isEmpty(tagProps)) {
			return;
		}
		Map<String, String> needCache = MapUtil.map();
		for (Map<String, String> one : tagProps) {
			String content;
			try {
				// A failed load is logged and stored as "", so the empty value is also cached
				// until it expires.
				content = loadFormDb(one);
			} catch (Exception e) {
				logger.error(e.getMessage());
				content = "";
			}
			result.put(one.get(ORIGIN), content);
			// Keyed by Redis key, so tags that map to the same key are written only once.
			needCache.put(getRedisKey(one), content);
		}
		for (Map.Entry<String, String> entry : needCache.entrySet()) {
			redisDao.set(entry.getKey(), entry.getValue());
			redisDao.expire(entry.getKey(), getExpireTime());
		}
	}

	/**
	 * Subclasses may override this to change how long entries live.
	 */
	protected int getExpireTime() {
		return 1000;
	}

	protected abstract String loadFormDb(Map<String, String> tag);

	@Override
	public void rmCache(String subType, String id) {
		List<String> keys = CollectionUtil.list("vt", getType());
		if (!Util.isEmpty(id)) {
			keys.add(id);
		}
		if (!Util.isEmpty(subType)) {
			keys.add(subType);
		}
		// Appends id before subType, matching getRedisKey's uid-then-st order, then adds "*" to
		// cover longer keys with that prefix.
		String key = StringUtil.join(":", keys) + "*";
		redisDao.del(key);
	}

	/**
	 * 完成vt的替换.
	 * 
	 * @param tag vt的属性化参数 .
	 * @param afterCms 替换的值.
	 */
	protected void replace(Map<String, String> tag, String afterCms) {
		tag.put(AFTER_CMS, afterCms);
	}

	/**
	 * 获得模版路径.
	 * 
	 * @param subType vt的属性名.
	 * @return 模版路径.
	 */
	protected String getFtlPath(String subType) {
		// For example, subType "list" gives the type followed by "/list.ftl".
		return getType() + "/" + subType + ".ftl";
	}

}
