/*
 * Converts java.sql.Time to and from a JSON string holding the time of day, with a JSON null
 * either way for a null value. Its factory gives this adapter only for the exact Time class. One
 * SimpleDateFormat per adapter is shared by reading and writing, and both synchronize on the
 * adapter because that format is not thread-safe.
 */
package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Subclasses of Time do not match, and null lets Gson try its other factories.
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
    }
  };

  /**
   * Twelve-hour clock with an AM/PM marker, so 13:45:30 is written as 01:45:30 followed by the
   * marker for afternoon.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public synchronized Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      Date d = format.parse(in.nextString());
      // Only a time of day is parsed, so the date part is the format's default day.
      return new Time(d.getTime());
    } catch (ParseException e) {
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public synchronized void write(JsonWriter out, Time value) throws IOException {
    // A null value becomes a JSON null, not an empty string.
    out.value(value == null ? null : format.format(value));
  }
}
