// Stand-in bridge: the JSON core's field name annotation (Gson's SerializedName).
package com.google.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
  /** The JSON name of the annotated field. */
  String a();
}
