/*
 * Drives CacheManager with a loader that records every key it loads and a rejecter that records
 * every value dropped. It checks least-recently-used eviction at a bound of three, rejection of
 * all values on clear, and that a bound of -1 never evicts.
 */
package ralleza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CacheManagerTest {

	private final List<String> loaded = new ArrayList<String>();

	private final List<String> rejected = new ArrayList<String>();

	/**
	 * Upper-casing the key makes each value show which key produced it.
	 */
	private final CacheManager.ItemLoader<String> loader = new CacheManager.ItemLoader<String>() {
		public String load(String key) {
			loaded.add(key);
			return key.toUpperCase();
		}
	};

	private String get(CacheManager<String> cache, String key) throws Exception {
		// Recency is kept in milliseconds, so each access gets its own.
		Thread.sleep(3);
		return cache.get(key, loader);
	}

	@Test
	public void evictsTheLeastRecentlyUsedOnceTheBoundIsPassed() throws Exception {
		CacheManager<String> cache = CacheManager.newMgr(3, new CacheManager.ItemRejecter<String>() {
			public void reject(String it) {
				rejected.add(it);
			}
		});
		assertEquals("A", get(cache, "a"));
		get(cache, "b");
		// The second read of "a" is served from the cache, so the loader ran only for "a" and "b".
		assertEquals("A", get(cache, "a"));
		assertEquals("[a, b]", loaded.toString());

		get(cache, "c");
		assertEquals("[]", rejected.toString());
		get(cache, "d");
		// Adding "d" makes four entries. "b" is the least recently used, because "a" was read
		// after it, so only B is rejected.
		assertEquals("[B]", rejected.toString());
		// get without a loader answers null for a key that is not cached.
		assertNull(cache.get("b"));
		assertEquals("C", cache.get("c"));
		// cache returns the value it replaces. A is not handed to the rejecter, as the list after
		// clear shows.
		assertEquals("A", cache.cache("a", "A2"));
		assertEquals("[a, b, c, d]", loaded.toString());

		cache.clear();
		Collections.sort(rejected);
		// clear rejects each remaining value, including A2. Sorting makes the check independent of
		// the order of rejection.
		assertEquals("[A2, B, C, D]", rejected.toString());
		assertNull(cache.get("a"));
	}

	@Test
	public void minusOneKeepsEverything() throws Exception {
		CacheManager<String> cache = CacheManager.newMgr(-1);
		for (int i = 0; i < 100; i++)
			cache.cache("k" + i, "v" + i);
		assertEquals("v0", cache.get("k0"));
	}
}
