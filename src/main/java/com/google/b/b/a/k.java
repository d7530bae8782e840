package com.google.b.b.a;

import com.google.b.r;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writing may switch to an adapter for the value's runtime class. Reading always uses the declared
 * delegate.
 */
final class k<T> extends r<T> {
    private final com.google.b.e a;
    private final r<T> b;
    private final Type c;

    k(com.google.b.e context, r<T> delegate, Type type) {
      this.a = context;
      this.b = delegate;
      this.c = type;
    }

    /**
     * Returns the most specific type for {@code value} if {@code type} is Object,
     * a TypeVariable or a Class.
     */
    private Type a(Type type, Object value) {
      // Any Class counts here. For example, a field declared Number that holds an Integer resolves
      // to Integer. A null value, or a parameterized declared type, is kept as given.
      if (value != null && (type == Object.class || type instanceof TypeVariable<?>
          || type instanceof Class<?>)) {
        return value.getClass();
      } else {
        return type;
      }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override public void a(com.google.b.d.c out, T value) throws IOException {
      // Order of preference for choosing type adapters
      // First preference: a type adapter registered for the runtime type
      // Second preference: a type adapter registered for the declared type
      // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
      // Fourth preference: reflective type adapter for the declared type

      r chosen = b;
      Type runtimeType = a(c, value);
      // This is a reference comparison: the same Class object means no extra lookup.
      if (runtimeType != c) {
        chosen = a.a(com.google.b.c.a_2.a(runtimeType));
        // a reflective adapter for the runtime type loses to a non-reflective declared one
        if (chosen instanceof h.a_2
            && !(b instanceof h.a_2)) {
          chosen = b;
        }
      }

      chosen.a(out, value);
    }

    @Override public T b(com.google.b.d.a_2 in) {
      return b.b(in);
    }
}
