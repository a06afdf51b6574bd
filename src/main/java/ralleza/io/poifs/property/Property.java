package ralleza.io.poifs.property;

/**
 * A property of the property table, which a Parent holds as its children.
 */
public abstract class Property implements Child {
}
