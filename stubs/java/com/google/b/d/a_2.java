// Stand-in bridge: the JSON core's reader, handing on to Gson's JsonReader. I/O and syntax errors
// surface as com.google.b.p.
package com.google.b.d;

import com.google.b.p;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public class a_2 {
  public final JsonReader reader;

  public a_2(Reader in) {
    reader = new JsonReader(in);
  }

  private interface Step<T> {
    T run() throws IOException;
  }

  private static <T> T call(Step<T> step) {
    try {
      return step.run();
    } catch (IOException e) {
      throw new p(e);
    }
  }

  /** Peeks at the next token. */
  public b_2 f() {
    return call(() -> b_2.valueOf(reader.peek().name()));
  }

  /** Consumes a null. */
  public void j() {
    call(() -> { reader.nextNull(); return null; });
  }

  /** The next string. */
  public String h() {
    return call(reader::nextString);
  }

  /** Begins an object. */
  public void c() {
    call(() -> { reader.beginObject(); return null; });
  }

  /** Whether the current object or array has another element. */
  public boolean e() {
    return call(reader::hasNext);
  }

  /** The next property name. */
  public String g() {
    return call(reader::nextName);
  }

  /** Skips the next value. */
  public void n() {
    call(() -> { reader.skipValue(); return null; });
  }

  /** Ends an object. */
  public void d() {
    call(() -> { reader.endObject(); return null; });
  }
}
