package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be filled by AppHelper.doInject after the layout is inflated: by id
 * (value), or by the id's resource name (resName) when value is 0. Only fields of classes that
 * implement ViewHolder are looked at.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int value() default 0;

    String resName() default "";
}
