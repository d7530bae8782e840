// Stand-in bridge: the JSON core's primitives helper (Gson's Primitives).
package com.google.b.b;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class i {
  /** Whether type is a primitive type such as int. */
  public static boolean a(Type type) {
    return Primitives.isPrimitive(type);
  }
}
