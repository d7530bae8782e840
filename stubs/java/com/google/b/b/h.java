// Stand-in bridge: the JSON core's object constructor (Gson's ObjectConstructor).
package com.google.b.b;

public interface h<T> {
  /** A new instance. */
  T a();
}
