/*
 * Reads and writes plain objects as JSON objects by reflection, one JSON member per instance
 * field. When Gson asks for an adapter, create walks the class and each superclass down to Object
 * and turns every included field into a BoundField that holds the field's JSON name and its own
 * adapter. The returned Adapter shares that ordered map: write visits it in order, and read makes
 * an instance first, then looks up each incoming name in it. Exclusion is decided separately for
 * writing and for reading, so a field can go one way only.
 */
package com.google.b.b.a;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds adapters that read and write an object's fields by reflection, using the constructor from
 * constructorConstructor, the field names from fieldNamingPolicy and the exclusions in excluder.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
  /**
   * Makes the empty instance that read fills in.
   */
  private final ConstructorConstructor constructorConstructor;
  /**
   * Gives the JSON name for any field without a SerializedName annotation.
   */
  private final FieldNamingStrategy fieldNamingPolicy;
  /**
   * Decides, per direction, which fields and field types are left out.
   */
  private final Excluder excluder;

  public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
           FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingPolicy = fieldNamingPolicy;
    this.excluder = excluder;
  }

  /**
   * The field's adapter is looked up once, when the bound field is built, and then reused for
   * every read and write of that field.
   */
  private BoundField createBoundField(final Gson gson, final Field field,
                final String name, final TypeToken<?> fieldType,
                boolean serialize, boolean deserialize) {
    // True only for primitive classes such as int, not for wrappers such as Integer, so an Integer
    // field can still be set to null.
    final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());

    return new BoundField(name, serialize, deserialize) {
      final TypeAdapter<?> typeAdapter = gson.getAdapter(fieldType);
      @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
      @Override void read(JsonReader reader, Object value)
          throws IOException, IllegalAccessException {
        // A JSON null for the primitive count field leaves whatever the constructed instance
        // already held, so a count that starts at 5 stays 5.
        Object fieldValue = typeAdapter.read(reader);
        // primitives keep their default value when the JSON value is null
        if (fieldValue != null || !isPrimitive) {
          field.set(value, fieldValue);
        }
      }
      @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
      @Override void write(JsonWriter writer, Object value)
          throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        // Writes go through TypeAdapterRuntimeTypeWrapper so that a more specific adapter can be
        // chosen for the value's runtime class. Reads use the declared adapter directly.
        TypeAdapterRuntimeTypeWrapper t =
            new TypeAdapterRuntimeTypeWrapper(gson, typeAdapter, fieldType.getType());
        t.write(writer, fieldValue);
      }
    };
  }

  private String getFieldName(Field f) {
    SerializedName annotation = f.getAnnotation(SerializedName.class);
    // A name from the SerializedName annotation takes precedence over the naming policy.
    return annotation == null ? fieldNamingPolicy.translateName(f) : annotation.value();
  }

  /**
   * Returns the JSON name of each field mapped to its bound field. The map keeps insertion order,
   * so a subclass's fields come before its superclass's fields in written JSON. An interface
   * yields an empty map.
   */
  private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
    Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.getType();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = includeField(field, true);
        boolean deserialize = includeField(field, false);
        // A field excluded both ways is dropped; one excluded in a single direction is kept and
        // marked with the other flag.
        if (!serialize && !deserialize) {
          continue;
        }
        // Needed so private fields can be read and set.
        field.setAccessible(true);
        // The field's declared type is resolved against the type being walked, so a field typed by
        // a type variable gets the concrete argument if the walked type supplies one.
        Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
        BoundField boundField = createBoundField(context, field, getFieldName(field),
            TypeToken.get(fieldType), serialize, deserialize);
        // Two fields mapping to one JSON name fail here, including a subclass field that shadows a
        // superclass field. previous.name is the same name as the new one.
        BoundField previous = result.put(boundField.name, boundField);
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + " declares multiple JSON fields named " + previous.name);
        }
      }
      // Moves to the superclass, resolving its generic form against the current type so the
      // superclass's type variables stay bound while its fields are read.
      type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
      raw = type.getRawType();
    }
    return result;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> raw = type.getRawType();

    // Primitive classes are not subtypes of Object, so they are left to other factories by
    // returning null.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    ObjectConstructor<T> constructor = constructorConstructor.get(type);
    return new Adapter<T>(constructor, getBoundFields(gson, type, raw));
  }

  /**
   * A field counts for the given direction only when neither its declared class nor the field
   * itself is excluded.
   */
  public boolean includeField(Field f, boolean serialize) {
    return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
  }

  public static final class Adapter<T> extends TypeAdapter<T> {
    private final ObjectConstructor<T> constructor;
    private final Map<String, BoundField> boundFields;

    private Adapter(ObjectConstructor<T> objectConstructor, Map<String, BoundField> boundFields) {
      this.constructor = objectConstructor;
      this.boundFields = boundFields;
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }

      out.beginObject();
      try {
        for (BoundField boundField : boundFields.values()) {
          // Fields excluded from writing are skipped, so their names never appear in the output.
          if (!boundField.serialized) {
            continue;
          }
          out.name(boundField.name);
          boundField.write(out, value);
        }
      } catch (IllegalAccessException e) {
        // Fields were made accessible when bound, so an access failure is not expected here.
        throw new AssertionError();
      }
      out.endObject();
    }

    @Override public T read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      // The instance is built before the opening brace is checked, so input of the wrong shape
      // still constructs one first.
      T instance = constructor.construct();

      try {
        in.beginObject();
        while (in.hasNext()) {
          BoundField field = boundFields.get(in.nextName());
          // Unknown names and fields excluded from reading have their whole value skipped,
          // including nested arrays and objects.
          if (field == null || !field.deserialized) {
            in.skipValue();
          } else {
            field.read(in, instance);
          }
        }
      } catch (IllegalStateException e) {
        // Input of the wrong shape surfaces as JsonSyntaxException instead of IllegalStateException.
        throw new JsonSyntaxException(e);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      in.endObject();
      return instance;
    }
  }

  /**
   * Holds a field's JSON name and whether it is written, read or both. Subclasses do the actual
   * reflection.
   */
  static abstract class BoundField {
    final String name;
    final boolean serialized;
    final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized) {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
    }

    abstract void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException;
    abstract void read(JsonReader reader, Object value) throws IOException, IllegalAccessException;
  }
}
