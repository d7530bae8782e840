// Stand-in bridge: the JSON core's type adapter (Gson's TypeAdapter), as com/google/b/b/a calls it.
package com.google.b;

import java.io.IOException;

public abstract class r<T> {
  /** Writes value to out. */
  public abstract void a(com.google.b.d.c out, T value) throws IOException;

  /** Reads a value from in; I/O and syntax errors surface as {@link p}. */
  public abstract T b(com.google.b.d.a_2 in);
}
