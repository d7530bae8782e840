/*
 * Tests the reflective adapter and the two date-time adapters through small JSON strings. The
 * reflective adapter is built directly with identity naming and the default excluder, on top of a
 * Gson that has the SQL date and time factories registered, so fields of those types use these
 * adapters.
 */
package com.google.b.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Date;
import java.sql.Time;
import java.util.Collections;

public class AdaptersTest {

    /**
     * Base and Derived show that writes follow a field's runtime class while reads use its
     * declared class.
     */
    static class Base {
        String kind = "base";
    }

    static class Derived extends Base {
        int extra = 7;
    }

    /**
     * Covers an annotated name, a transient field, a primitive with a preset value, an SQL date
     * field and a field typed by a base class.
     */
    static class Note {
        @SerializedName("heading") String title;
        transient String cache = "kept";
        int count = 5;
        Date day;
        Base part;
    }

    /**
     * Shadows a superclass field, so both map to the JSON name kind.
     */
    static class Clash extends Base {
        String kind;
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(SqlDateTypeAdapter.FACTORY)
            .registerTypeAdapterFactory(TimeTypeAdapter.FACTORY).create();

    private <T> TypeAdapter<T> reflective(Class<T> type) {
        ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());
        // Identity naming keeps Java field names unless SerializedName overrides them; the default
        // excluder leaves transient fields out both ways.
        return new ReflectiveTypeAdapterFactory(constructors, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT).create(gson, TypeToken.get(type));
    }

    private static <T> String write(TypeAdapter<T> adapter, T value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }

    private static <T> T read(TypeAdapter<T> adapter, String json) throws IOException {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void reflectiveAdapterWritesAndReadsFields() throws IOException {
        Note note = new Note();
        note.title = "Sorting";
        note.part = new Derived();
        String json = write(reflective(Note.class), note);
        // The annotated title appears as heading and the transient cache is missing. The null day
        // is written as null. The Derived part shows extra before kind because subclass fields
        // come first.
        assertEquals("{\"heading\":\"Sorting\",\"count\":5,\"day\":null,\"part\":{\"extra\":7,\"kind\":\"base\"}}", json);

        // A null count keeps 5, the cache and the unknown array are skipped, and part is read as a
        // Base.
        Note back = read(reflective(Note.class), "{\"heading\":\"Graphs\",\"cache\":\"x\",\"count\":null,\"other\":[1],\"part\":{\"kind\":\"k\"}}");
        assertEquals("Graphs", back.title);
        assertEquals("kept", back.cache);
        assertEquals(5, back.count);
        assertEquals("k", back.part.kind);
        // Fails while the adapter is built, before any JSON is read.
        assertThrows(IllegalArgumentException.class, () -> reflective(Clash.class));
        // An array where an object is expected turns into JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> read(reflective(Note.class), "[\"x\"]"));
    }

    @Test
    public void sqlDateAndTimeAdaptersRoundTripAndRefuseMalformedValues() throws IOException {
        // Compared through toString because the written form carries no time of day.
        Date day = Date.valueOf("2016-05-01");
        String json = write(new SqlDateTypeAdapter(), day);
        assertEquals(day.toString(), read(new SqlDateTypeAdapter(), json).toString());
        // Hour 13 goes out on the twelve-hour clock and returns as 13 through the AM/PM marker.
        Time time = Time.valueOf("13:45:30");
        assertEquals(time.toString(), read(new TimeTypeAdapter(), write(new TimeTypeAdapter(), time)).toString());
        // Any unparseable string fails as JsonSyntaxException, not ParseException.
        assertThrows(JsonSyntaxException.class, () -> read(new SqlDateTypeAdapter(), "\"not a date\""));
        assertThrows(JsonSyntaxException.class, () -> read(new TimeTypeAdapter(), "\"25 o'clock\""));
    }
}
