package com.we.core.redis;

import java.util.List;

/**
 * Redis操作.
 */
public interface IRedisDao {
	/**
	 * 批量取值, 按key的顺序, 不存在的key为null.
	 */
	List<String> mget(String... keys);

	/**
	 * Plain set, which clears any earlier expiry; call expire after it.
	 */
	void set(String key, String value);

	/**
	 * 设置过期时间(秒).
	 */
	void expire(String key, int seconds);

	/**
	 * 删除匹配通配符的全部key, 如 vt:news:5*.
	 */
	void del(String pattern);
}
