/*
 * Implements the Redis operations on a Jedis pool: each method borrows one connection through
 * call, runs a single command, and gives the connection back when call's try-with-resources closes
 * it.
 */
package com.we.core.redis.impl;

import com.we.core.redis.IRedisDao;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * 基于Jedis连接池的Redis操作.
 */
@Component
public class RedisDao implements IRedisDao {
	@Autowired
	private JedisPool jedisPool;

	private <T> T call(Function<Jedis, T> action) {
		try (Jedis jedis = jedisPool.getResource()) {
			return action.apply(jedis);
		}
	}

	@Override
	public List<String> mget(String... keys) {
		return call(jedis -> jedis.mget(keys));
	}

	@Override
	public void set(String key, String value) {
		call(jedis -> jedis.set(key, value));
	}

	@Override
	public void expire(String key, int seconds) {
		call(jedis -> jedis.expire(key, seconds));
	}

	@Override
	public void del(String pattern) {
		call(jedis -> {
			Set<String> keys = jedis.keys(pattern);
			// Redis rejects DEL with no keys, so an empty match skips the command; KEYS scans the
			// whole keyspace for the pattern.
			return keys.isEmpty() ? 0L : jedis.del(keys.toArray(new String[0]));
		});
	}
}
