// Stand-in bridge: Picasso, handing on to the real Picasso 2.5.2. It keeps its own shared loader,
// which a later a(t) replaces, since Picasso's own may be set only once in a process.
package com.b.b;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class t {
  private static t shared;
  private final Picasso picasso;

  private t(Picasso picasso) {
    this.picasso = picasso;
  }

  /** The shared loader, made with the defaults when none was set. */
  public static t a(Context context) {
    if (shared == null) {
      shared = new a_2(context).a();
    }
    return shared;
  }

  /** Sets the shared loader. */
  public static void a(t loader) {
    shared = loader;
  }

  /** A request for the image at url. */
  public x a(String url) {
    return new x(picasso.load(url));
  }

  /** Picasso's builder. */
  public static class a_2 {
    private final Picasso.Builder builder;

    public a_2(Context context) {
      builder = new Picasso.Builder(context);
    }

    /** Sets the downloader. */
    public a_2 a(s downloader) {
      builder.downloader(downloader);
      return this;
    }

    /** Builds the loader. */
    public t a() {
      return new t(builder.build());
    }
  }
}
