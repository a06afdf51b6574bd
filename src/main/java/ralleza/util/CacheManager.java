package ralleza.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存管理器<br>
 * 采用线程安全的ConcurrentHashMap实现<br>
 * 支持对缓存指定加载器，实现声明加载<br>
 * 
 * */
public class CacheManager<T> {

	/**
	 * 缓存的value被丢弃时被调用<br>
	 * 适合需要释放资源的value，例如：<br>
	 * NIO的Channel<br>
	 * 网络连接Connetion<br>
	 * 后台守护线程Thread<br>
	 * 数据库连接Connection<br>
	 * */
	public interface ItemRejecter<T> {
		void reject(T it);
	}

	/**
	 * 声明缓存，key找不到时，调用该方法<br>
	 * 加载成功的结果会被缓存，之后同一key直接从缓存中获取<br>
	 * 并发加载同一key时，先放入缓存的结果生效，其余结果交给rejecter<br>
	 */
	public interface ItemLoader<T> {
		/**
		 * 加载key对于的value<br>
		 * */
		T load(String key) throws Exception;
	}

	/**
	 * maxSize also sets the map's initial capacity, none for -1; rejecter may be null, in which
	 * case discarded values are simply dropped.
	 */
	private CacheManager(int maxSize, ItemRejecter<T> r) {
		this.maxSize = maxSize;
		this.rejecter = r;
		map = new ConcurrentHashMap<String, CacheManager.Item<T>>(Math.max(maxSize, 0));
	}

	/**
	 * 指定最大容纳环境的大小
	 * 
	 * @param maxSize
	 *            最大缓存的个数 ，-1 为无穷大
	 * */
	public static <T> CacheManager<T> newMgr(int maxSize) {
		return new CacheManager<T>(maxSize, null);
	}

	/**
	 * 指定最大容纳环境的大小
	 * 
	 * @param maxSize
	 *            最大缓存的个数 ，-1 为无穷大
	 * @param r
	 *            缓冲被丢弃时回调对象
	 * */
	public static <T> CacheManager<T> newMgr(int maxSize, ItemRejecter<T> r) {
		return new CacheManager<T>(maxSize, r);
	}

	/**
	 * 新建一个缓存管理器，最大缓存个数为50
	 * */
	public static <T> CacheManager<T> newMgr() {
		return new CacheManager<T>(50, null);
	}

	/**
	 * 设置缓冲被丢弃时的回调函数<br>
	 * 该回调函数一般需要执行资源清理工作<br>
	 * */
	public CacheManager<T> rejecter(ItemRejecter<T> r) {
		this.rejecter = r;
		return this;
	}

	/**
	 * 获取对于的缓存对象
	 * 
	 * @param key
	 *            缓存对象的key
	 * @return 缓存对象，找不到或出错时返回null
	 * */
	public T get(String key) {
		// Any loader exception is swallowed here; with a null loader this only returns a cached
		// value or null.
		try {
			return get(key, null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取对于的缓存对象<br>
	 * 有指定的ItemLoader采用声明调用，缓存find不到对象，调用load方法<br>
	 * 
	 * @param key
	 *            缓存对象的key
	 * @param loader
	 *            找不到时的加载器<br>
	 * @return 缓存对象，找不到且没有加载器时返回null
	 * */
	public T get(String key, ItemLoader<T> loader) throws Exception {
		Item<T> item = map.get(key);
		if (item != null) {
			// Only last decides eviction order in tryReject; count appears only in toString.
			item.count++;
			item.last = System.currentTimeMillis();
			return item.it;
		} else {
			if (loader != null) {
				return cache(key, loader);
			}
		}
		return null;
	}

	/**
	 * 通过加载器加载key对应的对象并缓存起来<br>
	 * 如果该key已被其他调用缓存，新加载的对象交给rejecter，返回已缓存的对象<br>
	 * 
	 * @param key
	 *            该对象唯一key
	 * @param loader
	 *            加载器
	 * @return 缓存中的对象
	 * */
	private T cache(String key, ItemLoader<T> loader) throws Exception {
		Item<T> item = new Item<T>(key);
		// The loader runs without any lock, so concurrent misses on one key may each load. If the
		// loader throws, nothing is cached and the exception propagates.
		item.it = loader.load(key);
		Item<T> old = map.putIfAbsent(key, item);
		if (old != null) {
			if (rejecter != null) {
				rejecter.reject(item.it);
			}
			// The losing caller gets the value stored first, not its own freshly loaded one.
			item = old;
		}
		item.count++;
		item.last = System.currentTimeMillis();
		tryReject();
		return item.it;
	}

	/**
	 * 缓存个数达到上限时，清除最久未使用的对象<br>
	 * */
	private void tryReject() {
		// -1 disables eviction entirely.
		if (maxSize == -1)
			return;
		// Eviction starts once size passes maxSize and stops at size <= maxSize. For example,
		// with maxSize 10, the 11th insert evicts the least recently used entry, leaving 10.
		if (map.size() <= maxSize)
			return;

		ArrayList<Item<T>> list = new ArrayList<Item<T>>(map.values());
		// Ascending by last, so the entries touched longest ago are removed first.
		Collections.sort(list);// 对缓存列表排序，最近未使用排前
		for (Item<T> i : list) {
			map.remove(i.key);
			if (rejecter != null) {
				rejecter.reject(i.it);
			}
			if (map.size() <= maxSize) {
				return;
			}
		}
	}

	/**
	 * 将指定的resource缓存起来<br>
	 * 新增对象时会触发缓存超出清理<br>
	 * 
	 * @param key
	 *            该对象唯一ID
	 * @param it
	 *            要缓存的对象
	 * @return 如果有同name已存在，则返回原对象
	 * */
	public T cache(String key, T it) {
		Item<T> item = new Item<T>(key);
		item.it = it;
		item.count++;
		item.last = System.currentTimeMillis();
		// Replacing a key returns the previous value without passing it to rejecter, and skips
		// eviction since the size did not grow.
		Item<T> old = map.put(key, item);
		if (old != null) {
			return old.it;
		}
		tryReject();
		return null;
	}

	/**
	 * 清空所有缓存对象<br>
	 * 并且对每个对象调用rejecter<br>
	 * */
	public synchronized void clear() {
		if (rejecter != null) {
			for (Item<T> item : map.values()) {
				rejecter.reject(item.it);
			}
		}
		map.clear();
	}

	/**
	 * Wraps a cached value with its key and access statistics. equals and hashCode compare the
	 * value only, not the key.
	 */
	private static class Item<T> implements Comparable<Item<T>> {
		final String key;

		volatile T it;

		volatile long count = 0;

		volatile long last;

		public Item(String key) {
			this.key = key;
		}

		public String toString() {
			return "Item [key=" + key + ", count=" + count + ", last=" + last + "]";
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((it == null) ? 0 : it.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Item<?> other = (Item<?>) obj;
			if (it == null) {
				if (other.it != null)
					return false;
			} else if (!it.equals(other.it))
				return false;
			return true;
		}

		/**
		 * 按最近使用的时间排序，最久未使用的先被清理<br>
		 * */
		public int compareTo(Item<T> that) {
			// The ordering holds only while two timestamps differ by less than Integer.MAX_VALUE
			// milliseconds.
			return (int) (this.last - that.last);
		}
	}

	private ConcurrentHashMap<String, Item<T>> map;

	private int maxSize;

	private ItemRejecter<T> rejecter;

	/**
	 * Demo: two threads each cache keys "0".."99" into a 10-entry cache, then two threads read
	 * them back.
	 */
	public static void main(String[] args) {
		final CacheManager<Object> cb = newMgr(10);

		for (int c = 0; c < 2; c++) {
			new Thread() {
				public void run() {
					long l = System.currentTimeMillis();
					for (int i = 0; i < 100; i++) {
						cb.cache(i + "", new Object());
					}
					System.out.println(System.currentTimeMillis() - l);
				}
			}.start();
		}

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		System.out.println("###############");

		for (int c = 0; c < 2; c++) {

			new Thread() {
				public void run() {
					long l = System.currentTimeMillis();
					for (int i = 0; i < 100; i++) {
						cb.get(i + "");
					}
					System.out.println(System.currentTimeMillis() - l);
				}
			}.start();
		}
	}

}
