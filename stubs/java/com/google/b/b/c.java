// Stand-in bridge: the JSON core's constructor constructor, handing on to Gson's own.
package com.google.b.b;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

public final class c {
  private final ConstructorConstructor constructors =
      new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

  /** What makes new instances of type. */
  @SuppressWarnings("unchecked")
  public <T> h<T> a(com.google.b.c.a_2<T> type) {
    final ObjectConstructor<T> constructor =
        (ObjectConstructor<T>) constructors.get(TypeToken.get(type.b()));
    return new h<T>() {
      @Override public T a() {
        return constructor.construct();
      }
    };
  }
}
