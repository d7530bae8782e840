// Stand-in bridge: the JSON core's type adapter factory (Gson's TypeAdapterFactory).
package com.google.b;

public interface s {
  /** Returns an adapter for type, or null when this factory does not handle it. */
  <T> r<T> a(e gson, com.google.b.c.a_2<T> type);
}
