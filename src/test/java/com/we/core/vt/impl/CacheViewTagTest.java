/*
 * Runs the cached tag against Redis from the Spring context. Loads are stored under vt:cachetest
 * keys with an expiry, and a failed load is cached as an empty string. A second render reads Redis
 * only, and rmCache evicts one entry.
 */
package com.we.core.vt.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

@RunWith(SpringRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CacheViewTagTest {
	/**
	 * ONE has st, so its load succeeds and its key ends in :1:a; TWO lacks st, so its load throws.
	 */
	private static final String ONE = "<vt:cachetest uid=\"1\" st=\"a\"/>";
	private static final String TWO = "<vt:cachetest uid=\"2\"/>";

	@Component
	public static class CountingViewTag extends AbstractCacheViewTag {
		final List<String> loads = CollectionUtil.list();

		@Override
		protected String getType() {
			return "cachetest";
		}

		@Override
		protected String loadFormDb(Map<String, String> tag) {
			loads.add(tag.get("uid"));
			if (tag.containsKey("st")) {
				return "content";
			}
			throw new IllegalStateException("load failed");
		}
	}

	@Autowired
	private CountingViewTag tag;
	@Autowired
	private JedisPool pool;

	@Before
	public void clear() {
		// The context and its bean are shared across tests, so keys and the load log left by
		// another test are cleared first.
		tag.redisDao.del("vt:cachetest*");
		tag.loads.clear();
	}

	private List<String> change() {
		Map<String, String> result = MapUtil.map();
		tag.change(null, new HashSet<>(CollectionUtil.list(ONE, TWO)), result);
		return CollectionUtil.list(result.get(ONE), result.get(TWO));
	}

	@Test
	public void cache() {
		assertEquals(CollectionUtil.list("content", ""), change());
		assertEquals(2, tag.loads.size());
		try (Jedis jedis = pool.getResource()) {
			assertEquals(CollectionUtil.list("content", ""), jedis.mget("vt:cachetest:1:a", "vt:cachetest:2"));
			long ttl = jedis.ttl("vt:cachetest:1:a");
			// The expiry is only bounded: more than 0 and at most 1000 seconds.
			assertTrue(ttl > 0 && ttl <= 1000);
		}
		assertEquals(CollectionUtil.list("content", ""), change());
		// Still two loads: both values, including the failed load's empty string, came from Redis.
		assertEquals(2, tag.loads.size());
	}

	@Test
	public void rmCache() {
		change();
		// The arguments ("a", "1") evict vt:cachetest:1:a only; TWO's entry stays, so the next
		// change reloads uid 1 alone.
		tag.rmCache("a", "1");
		try (Jedis jedis = pool.getResource()) {
			assertEquals(CollectionUtil.list(null, ""), jedis.mget("vt:cachetest:1:a", "vt:cachetest:2"));
		}
		tag.loads.clear();
		assertEquals(CollectionUtil.list("content", ""), change());
		assertEquals(CollectionUtil.list("1"), tag.loads);
	}
}
