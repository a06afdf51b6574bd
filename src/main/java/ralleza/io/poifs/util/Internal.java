package ralleza.io.poifs.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a program member (class/method/...) as public for other
 * modules of this project only.
 * <p>
 * This provides a means for hiding access from external applications
 * while still allowing use between POIFS and other modules.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Internal {
    /**
     * RUNTIME retention makes the mark visible to reflection; value is optional text.
     */
    String value() default "";
}
