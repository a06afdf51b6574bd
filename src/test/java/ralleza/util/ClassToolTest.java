/*
 * Exercises ClassTool's reflection helpers on a small Base and Child pair. It covers static and
 * instance calls, construction with arguments, reading a private superclass field, and interface
 * checks up the type hierarchy. It also checks that a missing class, field or matching constructor
 * gives null.
 */
package ralleza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Closeable;
import java.io.FilterInputStream;

import org.junit.Test;

public class ClassToolTest {

	public static class Base {
		/**
		 * The field is private and declared only in Base, so reading it through a Child shows that
		 * the field lookup climbs to superclasses.
		 */
		private int secret = 7;
	}

	public static class Child extends Base implements Runnable {
		private final String name;

		public Child(String name) {
			this.name = name;
		}

		public String greet(String other) {
			return name + " greets " + other;
		}

		public void run() {
		}
	}

	@Test
	public void invokesReadsTestsAndMakes() {
		assertEquals(42, ClassTool.invokeStaticMethod("java.lang.Integer", "parseInt",
				new Class<?>[] { String.class }, new Object[] { "42" }));
		Object child = ClassTool.newInstance(Child.class, "ann");
		// Without explicit parameter types, the method is found from the argument "bob".
		assertEquals("ann greets bob", ClassTool.invokeMethod(child, "greet", "bob"));
		assertEquals("ann greets cy", ClassTool.invokeMethod(Child.class, child, "greet",
				new Class<?>[] { String.class }, new Object[] { "cy" }));
		assertEquals(7, ClassTool.getFieldValue(child, "secret"));
		assertNull(ClassTool.getFieldValue(child, "missing"));

		// AutoCloseable is a super-interface of Closeable, which FilterInputStream's superclass has.
		assertTrue(ClassTool.isInterface(FilterInputStream.class, AutoCloseable.class.getName()));
		assertTrue(ClassTool.isInterface(Child.class, Runnable.class.getName()));
		// Child implements only Runnable, so Closeable is not found.
		assertFalse(ClassTool.isInterface(Child.class, Closeable.class.getName()));

		assertNull(ClassTool.getClass("no.such.Type"));
		assertNull(ClassTool.invokeStaticMethod("no.such.Type", "run", null, null));
		// No Child constructor takes an int, so newInstance gives null rather than throwing.
		assertNull(ClassTool.newInstance(Child.class, 1));
	}
}
