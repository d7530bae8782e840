package com.google.b.b.a;

import com.google.b.d_2;
import com.google.b.p;
import com.google.b.r;
import com.google.b.s;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds adapters that read and write an object's fields by reflection, using the constructor from
 * a, the field names from b and the exclusions in c.
 */
public final class h implements s {
  private final com.google.b.b.c a;
  private final d_2 b;
  private final com.google.b.b.d c;

  public h(com.google.b.b.c constructorConstructor, d_2 fieldNamingPolicy,
           com.google.b.b.d excluder) {
    this.a = constructorConstructor;
    this.b = fieldNamingPolicy;
    this.c = excluder;
  }

  private b_2 a(final com.google.b.e gson, final Field field,
                final String name, final com.google.b.c.a_2<?> fieldType,
                boolean serialize, boolean deserialize) {
    final boolean isPrimitive = com.google.b.b.i.a(fieldType.a());

    return new b_2(name, serialize, deserialize) {
      // The field's adapter is looked up once, when the bound field is built, and not again for
      // each value.
      final r<?> a = gson.a(fieldType);
      @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
      @Override void a(com.google.b.d.a_2 reader, Object value)
          throws IllegalAccessException {
        Object fieldValue = a.b(reader);
        // primitives keep their default value when the JSON value is null
        if (fieldValue != null || !isPrimitive) {
          field.set(value, fieldValue);
        }
      }
      @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
      @Override void a(com.google.b.d.c writer, Object value)
          throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        // Writes go through k so that a more specific adapter can be chosen for the value's
        // runtime class. Reads use the declared adapter directly.
        k t = new k(gson, a, fieldType.b());
        t.a(writer, fieldValue);
      }
    };
  }

  private String a(Field f) {
    com.google.b.a.b_2 annotation = f.getAnnotation(com.google.b.a.b_2.class);
    // A name from the b_2 annotation takes precedence over the naming policy.
    return annotation == null ? b.a(f) : annotation.a();
  }

  /**
   * Walks from raw up through its superclasses until it reaches Object, so Object's own fields are
   * never bound. The LinkedHashMap keeps declaration order with subclass fields first, and that is
   * the order fields are written in. An interface has no instance fields, so it yields an empty
   * map.
   */
  private Map<String, b_2> a(com.google.b.e context, com.google.b.c.a_2<?> type, Class<?> raw) {
    Map<String, b_2> result = new LinkedHashMap<String, b_2>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.b();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if (!serialize && !deserialize) {
          continue;
        }
        // Needed so that private fields can be read and set below.
        field.setAccessible(true);
        Type fieldType = com.google.b.b.b_2.a(type.b(), raw, field.getGenericType());
        b_2 boundField = a(context, field, a(field),
            com.google.b.c.a_2.a(fieldType), serialize, deserialize);
        // Two fields mapping to one JSON name fail here, including a subclass field that shadows a
        // superclass field. previous.g is the same name as the new one.
        b_2 previous = result.put(boundField.g, boundField);
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + " declares multiple JSON fields named " + previous.g);
        }
      }
      type = com.google.b.c.a_2.a(com.google.b.b.b_2.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    return result;
  }

  @Override
  public <T> r<T> a(com.google.b.e gson, com.google.b.c.a_2<T> type) {
    Class<? super T> raw = type.a();

    // Only primitive classes such as int.class fail this check. Returning null leaves them to
    // another factory.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    com.google.b.b.h<T> constructor = a.a(type);
    return new a_2<T>(constructor, a(gson, type, raw));
  }

  public boolean a(Field f, boolean serialize) {
    // A field is skipped in one direction if either its declared type or the field itself is
    // excluded for that direction.
    return !c.a(f.getType(), serialize) && !c.a(f, serialize);
  }

  public static final class a_2<T> extends r<T> {
    private final com.google.b.b.h<T> a;
    private final Map<String, b_2> b;

    private a_2(com.google.b.b.h<T> objectConstructor, Map<String, b_2> boundFields) {
      this.a = objectConstructor;
      this.b = boundFields;
    }

    @Override public void a(com.google.b.d.c out, T value) throws IOException {
      if (value == null) {
        out.f();
        return;
      }

      out.d();
      try {
        for (b_2 boundField : b.values()) {
          if (!boundField.h) {
            continue;
          }
          out.a(boundField.g);
          boundField.a(out, value);
        }
      } catch (IllegalAccessException e) {
        // Every bound field was made accessible when the map was built.
        throw new AssertionError();
      }
      out.e();
    }

    @Override public T b(com.google.b.d.a_2 in) {
      if (in.f() == com.google.b.d.b_2.NULL) {
        in.j();
        return null;
      }

      // Fields missing from the JSON keep whatever value the constructor gave them.
      T instance = a.a();

      try {
        in.c();
        while (in.e()) {
          b_2 field = b.get(in.g());
          // Unknown names, and fields not read in this direction, are skipped. If a key repeats,
          // the later value overwrites the earlier one.
          if (field == null || !field.i) {
            in.n();
          } else {
            field.a(in, instance);
          }
        }
      } catch (IllegalStateException e) {
        // Malformed input from the reader surfaces as p instead of IllegalStateException.
        throw new p(e);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      in.d();
      return instance;
    }
  }

  static abstract class b_2 {
    final String g;
    final boolean h;
    final boolean i;

    protected b_2(String name, boolean serialized, boolean deserialized) {
      this.g = name;
      this.h = serialized;
      this.i = deserialized;
    }

    abstract void a(com.google.b.d.c writer, Object value) throws IOException, IllegalAccessException;
    abstract void a(com.google.b.d.a_2 reader, Object value) throws IllegalAccessException;
  }
}
