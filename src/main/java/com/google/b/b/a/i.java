package com.google.b.b.a;

import com.google.b.p;
import com.google.b.r;
import com.google.b.s;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class i extends r {
  public static final s a = new s() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> r<T> a(com.google.b.e gson, com.google.b.c.a_2<T> typeToken) {
      // Only an exact java.sql.Date match gets this adapter.
      return typeToken.a() == Date.class ? (r<T>) new i() : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, so both a methods synchronize on this instance. The
   * pattern has no time of day and uses the default locale's month names.
   */
  private final DateFormat b = new SimpleDateFormat("MMM d, yyyy");

  public synchronized Date a(com.google.b.d.a_2 in) {
    if (in.f() == com.google.b.d.b_2.NULL) {
      in.j();
      return null;
    }

    try {
      long utilDate = b.parse(in.h()).getTime();
      return new Date(utilDate);
    } catch (ParseException e) {
      throw new p(e);
    }
  }

  @Override
  public void a(com.google.b.d.c out, Object value) throws IOException {
    a(out, (Date) value);
  }

  public synchronized void a(com.google.b.d.c out, Date value) throws IOException {
    out.b(value == null ? null : b.format(value));
  }

  @Override
  public Object b(com.google.b.d.a_2 in) {
    return a(in);
  }
}
