package ralleza.io.poifs.property;

/**
 * This interface defines the behavior property set which is a child
 */
public interface Child  {

	/**
	 * Get the previous child
	 * 
	 * @return the previous child
	 */
	public abstract Child getPreviousChild();

	/**
	 * Get the next child
	 * 
	 * @return the next child
	 */
	public abstract Child getNextChild();

	/**
	 * These write the links that getPreviousChild and getNextChild return.
	 */
	public abstract void setPreviousChild(Child child);
	public abstract void setNextChild(Child child);
}
