// Stand-in bridge: the JSON core's type resolver (Gson's $Gson$Types).
package com.google.b.b;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b_2 {
  /** toResolve, declared in raw, with its type variables resolved against context. */
  public static Type a(Type context, Class<?> raw, Type toResolve) {
    return $Gson$Types.resolve(context, raw, toResolve);
  }
}
