// Stand-in bridge: the JSON core's field naming strategy (Gson's FieldNamingStrategy).
package com.google.b;

import java.lang.reflect.Field;

public interface d_2 {
  /** The JSON name of f. */
  String a(Field f);
}
