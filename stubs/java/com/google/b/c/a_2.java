// Stand-in bridge: the JSON core's type token, handing on to Gson's TypeToken.
package com.google.b.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {
  private final TypeToken<T> token;

  private a_2(TypeToken<T> token) {
    this.token = token;
  }

  /** The raw class. */
  public Class<? super T> a() {
    return token.getRawType();
  }

  /** The full type. */
  public Type b() {
    return token.getType();
  }

  /** The token of type. */
  public static a_2<?> a(Type type) {
    return new a_2<>(TypeToken.get(type));
  }
}
