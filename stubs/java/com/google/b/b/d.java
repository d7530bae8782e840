// Stand-in bridge: the JSON core's excluder, handing on to Gson's default one (static and
// transient fields, anonymous and local classes left out).
package com.google.b.b;

import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;

public final class d {
  /** Whether values of clazz are left out in that direction. */
  public boolean a(Class<?> clazz, boolean serialize) {
    return Excluder.DEFAULT.excludeClass(clazz, serialize);
  }

  /** Whether field is left out in that direction. */
  public boolean a(Field field, boolean serialize) {
    return Excluder.DEFAULT.excludeField(field, serialize);
  }
}
