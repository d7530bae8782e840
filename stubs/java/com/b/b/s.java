// Stand-in bridge: Picasso's OkHttpDownloader (over OkHttp 2.7.5).
package com.b.b;

import android.content.Context;

import com.squareup.picasso.OkHttpDownloader;

public class s extends OkHttpDownloader {
  /** A downloader with a disk cache of at most maxSize bytes. */
  public s(Context context, long maxSize) {
    super(context, maxSize);
  }
}
