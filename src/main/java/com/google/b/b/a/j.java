package com.google.b.b.a;

import com.google.b.p;
import com.google.b.r;
import com.google.b.s;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class j extends r {
  public static final s a = new s() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> r<T> a(com.google.b.e gson, com.google.b.c.a_2<T> typeToken) {
      // Only an exact java.sql.Time match gets this adapter.
      return typeToken.a() == Time.class ? (r<T>) new j() : null;
    }
  };

  /**
   * This is a 12-hour clock with an AM/PM marker, and it is not thread-safe, hence the
   * synchronized methods. Parsing leaves the date part at the epoch day.
   */
  private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

  public synchronized Time a(com.google.b.d.a_2 in) {
    if (in.f() == com.google.b.d.b_2.NULL) {
      in.j();
      return null;
    }

    try {
      Date d = b.parse(in.h());
      return new Time(d.getTime());
    } catch (ParseException e) {
      throw new p(e);
    }
  }

  @Override
  public void a(com.google.b.d.c out, Object value) throws IOException {
    a(out, (Time) value);
  }

  public synchronized void a(com.google.b.d.c out, Time value) throws IOException {
    out.b(value == null ? null : b.format(value));
  }

  @Override
  public Object b(com.google.b.d.a_2 in) {
    return a(in);
  }
}
