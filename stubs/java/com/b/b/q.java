// Stand-in bridge: Picasso's NetworkPolicy, by the same names.
package com.b.b;

public enum q {
  OFFLINE
}
