package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writing may switch to an adapter for the value's runtime class. Reading always uses the declared
 * delegate.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    /**
     * The declared type. It is compared by reference with the runtime type in write().
     */
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
      this.context = context;
      this.delegate = delegate;
      this.type = type;
    }

    /**
     * Returns the most specific type for {@code value} if {@code type} is Object,
     * a TypeVariable or a Class.
     */
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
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
	@Override public void write(JsonWriter out, T value) throws IOException {
      // Order of preference for choosing type adapters
      // First preference: a type adapter registered for the runtime type
      // Second preference: a type adapter registered for the declared type
      // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
      // Fourth preference: reflective type adapter for the declared type

      TypeAdapter chosen = delegate;
      Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
      // This is a reference comparison: the same Class object means no extra lookup.
      if (runtimeType != type) {
        // Example: a field declared Object that holds a String is written with the String adapter,
        // not the declared one.
        chosen = context.getAdapter(TypeToken.get(runtimeType));
        // a reflective adapter for the runtime type loses to a non-reflective declared one
        if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter
            && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
          // If both adapters are reflective, the runtime one is kept, so a subclass's extra fields
          // are still written.
          chosen = delegate;
        }
      }

      // For a null value the runtime type equals the declared type, so the delegate writes the
      // null.
      chosen.write(out, value);
    }

    @Override public T read(JsonReader in) throws IOException {
      // The JSON carries no runtime class, so reading can only use the declared type.
      return delegate.read(in);
    }
}
