package ralleza.io.poifs.property;

import java.io.IOException;
import java.util.Iterator;

/**
 * This interface defines the behavior property set which is a parent
 */
public interface Parent extends Child {
	
	/**
	 * Children come back untyped, so callers must cast each element.
	 */
	public abstract Iterator<?> getChildren();

	abstract public void addChild(Property property) throws IOException;
	
	public abstract void setPreviousChild(Child child);
	public abstract void setNextChild(Child child);

}
