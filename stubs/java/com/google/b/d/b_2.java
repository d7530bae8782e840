// Stand-in bridge: the JSON core's token kinds (Gson's JsonToken).
package com.google.b.d;

public enum b_2 {
  BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL,
  END_DOCUMENT
}
