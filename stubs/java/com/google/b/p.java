// Stand-in bridge: the JSON core's syntax exception (Gson's JsonSyntaxException).
package com.google.b;

public class p extends RuntimeException {
  public p(Throwable cause) {
    super(cause);
  }
}
