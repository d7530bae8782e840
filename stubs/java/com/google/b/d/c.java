// Stand-in bridge: the JSON core's writer, handing on to Gson's JsonWriter.
package com.google.b.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public class c {
  public final JsonWriter writer;

  public c(Writer out) {
    writer = new JsonWriter(out);
  }

  /** Writes a null value. */
  public void f() throws IOException {
    writer.nullValue();
  }

  /** Begins an object. */
  public void d() throws IOException {
    writer.beginObject();
  }

  /** Writes a property name. */
  public void a(String name) throws IOException {
    writer.name(name);
  }

  /** Ends an object. */
  public void e() throws IOException {
    writer.endObject();
  }

  /** Writes a string value, or null. */
  public void b(String value) throws IOException {
    writer.value(value);
  }
}
