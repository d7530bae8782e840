package com.google.b.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.b.b.c;
import com.google.b.b.d;
import com.google.b.d.a_2;
import com.google.b.e;
import com.google.b.p;
import com.google.b.r;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.sql.Date;
import java.sql.Time;

public class AdaptersTest {

    static class Base {
        String kind = "base";
    }

    static class Derived extends Base {
        int extra = 7;
    }

    static class Note {
        @com.google.b.a.b_2(a = "heading") String title;
        transient String cache = "kept";
        int count = 5;
        Date day;
        Base part;
    }

    static class Clash extends Base {
        String kind;
    }

    private final e gson = new e(i.a, j.a);

    @SuppressWarnings("unchecked")
    private <T> r<T> reflective(Class<T> type) {
        return new h(new c(), Field::getName, new d()).a(gson, (com.google.b.c.a_2<T>) com.google.b.c.a_2.a(type));
    }

    private static <T> String write(r<T> adapter, T value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.a(new com.google.b.d.c(out), value);
        return out.toString();
    }

    private static <T> T read(r<T> adapter, String json) {
        return adapter.b(new a_2(new StringReader(json)));
    }

    @Test
    public void reflectiveAdapterWritesAndReadsFields() throws IOException {
        Note note = new Note();
        note.title = "Sorting";
        note.part = new Derived();
        String json = write(reflective(Note.class), note);
        assertEquals("{\"heading\":\"Sorting\",\"count\":5,\"day\":null,\"part\":{\"extra\":7,\"kind\":\"base\"}}", json);

        Note back = read(reflective(Note.class), "{\"heading\":\"Graphs\",\"cache\":\"x\",\"count\":null,\"other\":[1],\"part\":{\"kind\":\"k\"}}");
        assertEquals("Graphs", back.title);
        assertEquals("kept", back.cache);
        assertEquals(5, back.count);
        assertEquals("k", back.part.kind);
        assertThrows(IllegalArgumentException.class, () -> reflective(Clash.class));
        assertThrows(p.class, () -> read(reflective(Note.class), "{\"heading\" \"x\"}"));
    }

    @Test
    public void sqlDateAndTimeAdaptersRoundTripAndRefuseMalformedValues() throws IOException {
        Date day = Date.valueOf("2016-05-01");
        String json = write(new i(), day);
        assertEquals(day.toString(), read(new i(), json).toString());
        Time time = Time.valueOf("13:45:30");
        assertEquals(time.toString(), read(new j(), write(new j(), time)).toString());
        assertThrows(p.class, () -> read(new i(), "\"not a date\""));
        assertThrows(p.class, () -> read(new j(), "\"25 o'clock\""));
    }
}
