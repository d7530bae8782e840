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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Date as text, for example "Jan 5, 2012" in an English locale. The time
 * of day is not kept.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Only an exact java.sql.Date match gets this adapter.
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, so read and write both synchronize on this instance. The
   * pattern has no time of day and uses the default locale's month names.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public synchronized Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      // Parsing uses the default time zone, so the result is midnight of that day in that zone.
      long utilDate = format.parse(in.nextString()).getTime();
      return new Date(utilDate);
    } catch (ParseException e) {
      // Text that does not match the pattern fails as JsonSyntaxException.
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public synchronized void write(JsonWriter out, Date value) throws IOException {
    // A null date is written as JSON null.
    out.value(value == null ? null : format.format(value));
  }
}
