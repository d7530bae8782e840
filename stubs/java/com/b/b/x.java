// Stand-in bridge: Picasso's RequestCreator, handing on to the real one.
package com.b.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;

public class x {
  private final RequestCreator creator;

  x(RequestCreator creator) {
    this.creator = creator;
  }

  /** Sets the network policy. */
  public x a(q policy) {
    creator.networkPolicy(NetworkPolicy.valueOf(policy.name()));
    return this;
  }

  /** Sets the drawable shown while loading. */
  public x a(Drawable placeholder) {
    creator.placeholder(placeholder);
    return this;
  }

  /** Loads the image into view. */
  public void a(ImageView view) {
    creator.into(view);
  }

  /** Loads the image into view, then calls callback's a() on success or b() on error. */
  public void a(ImageView view, final e callback) {
    creator.into(view, new Callback() {
      @Override
      public void onSuccess() {
        callback.a();
      }

      @Override
      public void onError() {
        callback.b();
      }
    });
  }
}
