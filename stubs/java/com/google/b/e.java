// Stand-in bridge: the JSON core's Gson. It asks the factories it was made with, in order, and
// otherwise hands on to the real Gson's adapter for the type.
package com.google.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class e {
  private final List<s> factories;
  private final Gson gson = new Gson();

  public e(s... factories) {
    this.factories = Arrays.asList(factories);
  }

  /** The adapter for type: the first factory's that handles it, else the real Gson's. */
  @SuppressWarnings("unchecked")
  public <T> r<T> a(com.google.b.c.a_2<T> type) {
    for (s factory : factories) {
      r<T> adapter = factory.a(this, type);
      if (adapter != null) {
        return adapter;
      }
    }
    final TypeAdapter<T> real = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b()));
    return new r<T>() {
      @Override public void a(com.google.b.d.c out, T value) throws IOException {
        real.write(out.writer, value);
      }

      @Override public T b(com.google.b.d.a_2 in) {
        try {
          return real.read(in.reader);
        } catch (IOException e) {
          throw new p(e);
        }
      }
    };
  }
}
