// Stand-in bridge: Picasso's Callback.
package com.b.b;

public interface e {
  /** Called when the image loaded. */
  void a();

  /** Called when the image failed to load. */
  void b();
}
