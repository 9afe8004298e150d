/*
 * A field-only marker annotation, retained at runtime for reflective lookup and holding no
 * attributes.
 */
package zhy.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeComplete {
}
