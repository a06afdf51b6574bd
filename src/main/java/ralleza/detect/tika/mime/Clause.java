package ralleza.detect.tika.mime;

import java.io.Serializable;

/**
 * Test run against raw bytes; size() reports how complex this clause is.
 */
interface Clause extends Serializable {

	/**
	 * Evaluates this clause
	 */
	boolean eval(byte[] data);

	/**
	 * Gets the complexity of this clause
	 */
	int size();
}
