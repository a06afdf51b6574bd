/*
 * Maps provider names to implementation class names for each usage (encrypt, decrypt, sign,
 * verify) and builds instances on demand by reflection. Registrations live in two parallel static
 * lists, and the static block seeds three providers. Each get method scans for the provider
 * case-insensitively, reads the class name for its usage and builds it through instance, returning
 * null when nothing matches. The provider-list methods report which providers support a usage.
 */
package ralleza.security;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UKey工厂。
 *
 */
public class UKeyFactory {
	/**
	 * Parallel to keys: provider i owns the usage-to-class map keys.get(i), and registKey appends
	 * to both lists together so the indexes stay aligned.
	 */
	private static List<String> providers = new ArrayList<String>();
	private static List<Map<String, String>> keys = new ArrayList<Map<String, String>>();
	
	public static final String USAGE_ENCRYPT   = "Encrypt";
	public static final String USAGE_DECRYPT   = "Decrypt";
	public static final String USAGE_SIGNATURE = "Signature";
	public static final String USAGE_VALIDSIGN = "ValidSign";
	
	static{
		registEnKey("JCE", USAGE_ENCRYPT, "ralleza.security.JCEKey");
		registDeKey("JCE", USAGE_DECRYPT, "ralleza.security.JCEKey");
		registSnKey("JCE", USAGE_SIGNATURE, "ralleza.security.JCEKey");
		registVsKey("JCE", USAGE_VALIDSIGN, "ralleza.security.JCEKey");
		
		registEnKey("CAPICOM", USAGE_ENCRYPT, "ralleza.security.BCapicomKey");
		registDeKey("CAPICOM", USAGE_DECRYPT, "ralleza.security.BCapicomKey");
		registSnKey("CAPICOM", USAGE_SIGNATURE, "ralleza.security.CapicomKey");
		registVsKey("CAPICOM", USAGE_VALIDSIGN, "ralleza.security.CapicomKey");
		
		registEnKey("FEITIAN", USAGE_ENCRYPT, "ralleza.security.FeiTianKey");
		registDeKey("FEITIAN", USAGE_DECRYPT, "ralleza.security.FeiTianKey");
		registSnKey("FEITIAN", USAGE_SIGNATURE, "ralleza.security.FeiTianKey");
		registVsKey("FEITIAN", USAGE_VALIDSIGN, "ralleza.security.FeiTianKey");
	}
	
	/**
	 * Ignores the usage argument and always registers under USAGE_ENCRYPT; the three sibling
	 * methods likewise fix their own usage.
	 */
	public static void registEnKey(String provider,String usage,String className){
		registKey(provider,USAGE_ENCRYPT,className);
	}
	
	public static void registDeKey(String provider,String usage,String className){
		registKey(provider,USAGE_DECRYPT, className);
	}
	
	public static void registSnKey(String provider,String usage,String className){
		registKey(provider,USAGE_SIGNATURE, className);
	}
	
	public static void registVsKey(String provider,String usage,String className){
		registKey(provider,USAGE_VALIDSIGN, className);
	}
	
	public static void registKey(String provider,String usage,String className){
		// The match is exact and case-sensitive, so registering "jce" after "JCE" adds a second
		// entry, while lookups treat both as one name.
		int index = providers.indexOf(provider);
		Map<String, String> map = null;
		
		if (index > -1) {
			map = keys.get(index);
			// A later registration for the same provider and usage replaces the earlier class
			// name.
			map.put(usage, className);
		} else {
			map = new HashMap<String, String>();
			map.put(usage, className);
			providers.add(provider);
			keys.add(map);
		}
	}
	
	public static IEncryptKey getEncryptKey(String provider) throws Exception{
		for (int i = 0; i < providers.size(); i++) {
			String pro = providers.get(i);
			// The scan continues past a matching provider whose map lacks this usage, so a later
			// case-variant entry can still supply a class.
			if (pro.equalsIgnoreCase(provider)) {
				Map<String, String> map = keys.get(i);
				String cls = map.get(USAGE_ENCRYPT);
				if (cls != null) {
					return UKeyFactory.instance(IEncryptKey.class, cls);
				}
			}
		}
		// Returns null for an unknown provider or a missing usage; a class name that fails to load
		// or instantiate throws instead.
		return null;
	}
	
	public static IDecryptKey getDecryptKey(String provider) throws Exception{
		for (int i = 0; i < providers.size(); i++) {
			String pro = providers.get(i);
			if (pro.equalsIgnoreCase(provider)) {
				Map<String, String> map = keys.get(i);
				String cls = map.get(USAGE_DECRYPT);
				if (cls != null) {
					return UKeyFactory.instance(IDecryptKey.class, cls);
				}
			}
		}
		return null;
	}
	
	public static ISignatureKey getSignatureKey(String provider) throws Exception{
		for (int i = 0; i < providers.size(); i++) {
			String pro = providers.get(i);
			if (pro.equalsIgnoreCase(provider)) {
				Map<String, String> map = keys.get(i);
				String cls = map.get(USAGE_SIGNATURE);
				if (cls != null) {
					return UKeyFactory.instance(ISignatureKey.class, cls);
				}
			}
		}
		return null;
	}
	
	public static IVerifySignKey getValidSignKey(String provider) throws Exception {
		for (int i = 0; i < providers.size(); i++) {
			String pro = providers.get(i);
			if (pro.equalsIgnoreCase(provider)) {
				Map<String, String> map = keys.get(i);
				String cls = map.get(USAGE_VALIDSIGN);
				if (cls != null) {
					return instance(IVerifySignKey.class, cls);
				}
			}
		}
		return null;
	}
	
	private static <T> T instance(Class<T> clazz, String cls) throws Exception {
		Class<?> c = Class.forName(cls);
		Object o = null;
		// prefer a static getInstance() factory, otherwise use the default constructor
		try {
			// getMethod finds only public methods, inherited ones included; a missing one throws
			// NoSuchMethodException, which is swallowed so the code falls through.
			Method m = c.getMethod("getInstance");
			if (m != null && Modifier.isStatic(m.getModifiers())) {
				o = m.invoke(c);
			}
		} catch (NoSuchMethodException e) {
		}
		
		// Covers a missing getInstance, a non-static one, or one that returned null; newInstance
		// needs an accessible no-arg constructor.
		if (o == null) {
			o = c.newInstance();
		}

		// Throws ClassCastException when the created object does not implement the requested
		// interface.
		return clazz.cast(o);
	}
	
	/**
	 * Lists providers that have a signature class, in registration order; it reads the static
	 * registry although it is an instance method.
	 */
	public List<String> getSignatureProvider() {
		List<String> result = new ArrayList<String>();
		
		for (int i = 0; i < providers.size(); i++) {
			Map<String, String> map = keys.get(i);
			if (map.containsKey(UKeyFactory.USAGE_SIGNATURE)) {
				result.add(providers.get(i));
			}
		}
		return result;
	}
	
	public List<String> getEncryptProvider() {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < providers.size(); i++) {
			Map<String, String> map = keys.get(i);
			if (map.containsKey(UKeyFactory.USAGE_ENCRYPT)) {
				result.add(providers.get(i));
			}
		}
		return result;
	}
}
