/*
 * Looks up classes, methods and fields by reflection and calls methods or constructors, turning
 * lookup and call failures into null results instead of exceptions. Several failure paths print a
 * message to standard error first. The name-based overloads resolve the class with getClass, so an
 * unknown class name gives null without any message. There are two lookup styles: public methods,
 * which may be inherited, matched by declared parameter types, and methods declared on the class
 * itself, of any access, matched by the arguments' runtime classes.
 */
package ralleza.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ClassTool {

	/**
	 * 反射调用静态方法
	 * 
	 * @param theClassFullName
	 * @param methodName
	 * @param paramsType
	 * @param paramsValue
	 * */
	public static Object invokeStaticMethod(String theClassFullName,
			String methodName, Class<?>[] paramsType, Object[] paramsValue) {
		// An unknown name gives null here, and invokeMethod then returns null without printing
		// anything.
		Class<?> theClass = getClass(theClassFullName);
		return invokeStaticMethod(theClass, methodName, paramsType, paramsValue);
	}

	/**
	 * 反射调用静态方法
	 * 
	 * @param theClass
	 * @param methodName
	 * @param paramsType
	 * @param paramsValue
	 * */
	public static Object invokeStaticMethod(Class<?> theClass,
			String methodName, Class<?>[] paramsType, Object[] paramsValue) {
		// The class itself is passed as the receiver; Method.invoke ignores the receiver when the
		// method is static.
		return invokeMethod(theClass, theClass, methodName, paramsType,
				paramsValue);
	}

	/**
	 * 反射调用方法
	 * 
	 * @param theClassFullName
	 * @param theObject
	 * @param methodName
	 * @param paramsType
	 * @param paramsValue
	 * */
	public static Object invokeMethod(String theClassFullName,
			Object theObject, String methodName, Class<?>[] paramsType,
			Object[] paramsValue) {
		Class<?> theClass = getClass(theClassFullName);
		return invokeMethod(theClass, theObject, methodName, paramsType,
				paramsValue);
	}

	/**
	 * 反射调用方法
	 * 
	 * @param theClass
	 * @param theObject
	 * @param methodName
	 * @param paramsType
	 * @param paramsValue
	 * */
	public static Object invokeMethod(Class<?> theClass, Object theObject,
			String methodName, Class<?>[] paramsType, Object[] paramsValue) {
		Object ret = null;
		if (theClass != null) {
			try {
				// getMethod finds only public methods, including inherited ones; a failed lookup
				// or a failed call is caught, printed and answered with null.
				Method m = theClass.getMethod(methodName, paramsType);
				ret = m.invoke(theObject, paramsValue);
			} catch (Exception e) {
				System.err.println("@\u9519\u8bef\uff1a\u901a\u8fc7\u53cd\u5c04\u8c03\u7528\u65b9\u6cd5"
						+ theClass.getName() + "." + methodName + "("
						+ Arrays.toString(paramsType) + ")\u5931\u8d25\uff0c"
						+ e.getMessage());
			}
		}
		return ret;

	}

	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean hasMethod(Class<?> theClass, String methodName,
			Class<?>[] paraTypes) {
		return getMethod(theClass, methodName, paraTypes) != null;
	}

	public static Method getMethod(Class<?> theClass, String methodName,
			Class<?>[] paraTypes) {
		try {
			// getDeclaredMethod looks only at the given class, not its superclasses, but it does
			// find private methods; setAccessible lets them be called.
			Method m = theClass.getDeclaredMethod(methodName, paraTypes);
			if (m != null) {
				m.setAccessible(true);
			}
			return m;
		} catch (Exception e) {
		}
		return null;
	}

	public static Object invokeMethod(Object theObject, String methodName,
			Object... params) {
		// Parameter types are the arguments' runtime classes, so the match is exact: an Integer
		// argument finds a method declared with Integer but not one declared with int or Object.
		// With no arguments, types stays null, which reflection treats as an empty parameter list.
		Class<?>[] types = null;
		if (params != null && params.length > 0) {
			types = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				types[i] = params[i].getClass();
			}
		}
		Method m = null;
		// A Class argument searches that class, which suits static methods; the Class object
		// itself is still passed as the receiver.
		if (theObject instanceof Class<?>) {
			m = getMethod((Class) theObject, methodName, types);
		} else {
			m = getMethod(theObject.getClass(), methodName, types);
		}
		if (m == null) {
			return null;
		}
		return invoke(theObject, m, params);
	}

	public static Object getFieldValue(Object theObject, String fieldName) {
		Class<?> c = (theObject instanceof Class<?>) ? (Class<?>) theObject
				: theObject.getClass();
		try {
			Field f = null;
			// The search walks up the superclasses. For example, a field declared in B, where C
			// extends B, fails on C and is then found on B. The search stops at Object without
			// checking it, and null is returned if nothing is found.
			while (true) {
				try {
					f = c.getDeclaredField(fieldName);
				} catch (Exception e) {
					// 继续找其继承类的field
					c = c.getSuperclass();
					if (c == null || c == Object.class) {
						// 没法找了
						break;
					}
					continue;
				}
				if (f != null) {
					// 找到了，就退出查找
					f.setAccessible(true);
					return f.get(theObject);
				}
			}
		} catch (Exception e1) {
		}
		return null;
	}

	private static Object invoke(Object o, Method method, Object... params) {
		try {
			return method.invoke(o, params);
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isInterface(Class<?> theClass, String intefaceName) {

		// Interfaces are compared by fully qualified name. The check covers direct interfaces,
		// their superinterfaces recursively, and then every superclass in turn.
		Class[] face = theClass.getInterfaces();
		for (int i = 0; i < face.length; i++) {
			if (face[i].getName().equals(intefaceName)) {
				return true;
			}
			Class[] face1 = face[i].getInterfaces();
			for (int j = 0; j < face1.length; j++) {
				if (face1[j].getName().equals(intefaceName)) {
					return true;
				}
				if (isInterface(face1[j], intefaceName)) {
					return true;
				}
			}
		}

		if (theClass.getSuperclass() != null) {
			return isInterface(theClass.getSuperclass(), intefaceName);
		}
		return false;

	}

	public static Object newInstance(Class<?> c, Object... args) {
		if (c == null) {
			return null;
		}
		// With no arguments, the no-argument constructor is used. Otherwise a public constructor
		// is matched exactly by the arguments' runtime classes, as in invokeMethod.
		if (args == null || args.length == 0) {
			try {
				return c.newInstance();
			} catch (Exception e) {
				System.err.println("\u521b\u5efa\u7c7b\u7684\u5b9e\u4f8b\u5931\u8d25:" + e.getMessage());
				return null;
			}
		}
		Class<?>[] types = new Class<?>[args.length];
		int i = 0;
		for (Object o : args) {
			types[i++] = o.getClass();
		}
		Constructor<?> cs;
		try {
			cs = c.getConstructor(types);
			return cs.newInstance(args);
		} catch (Exception e) {
			System.err.println("\u521b\u5efa\u7c7b\u7684\u5b9e\u4f8b\u5931\u8d25:" + e.getMessage());
			return null;
		}
	}
}
