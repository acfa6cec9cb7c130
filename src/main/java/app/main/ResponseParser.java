package app.main;

import j3.g_2;

import p3.d_2;

public abstract class ResponseParser {
  public static final String fieldKey(int field) {

    // For example, field 3 gives the key ";3=".
    String sb = ";" + field + '=';
    return sb;
  }

  public static final double parseDoubleField(String recvLine, int field) {

    g_2.e(recvLine, "recvLine");
    // Text that is not a number throws NumberFormatException. The same applies to parseIntField.
    return Double.parseDouble(d_2.E(d_2.y(recvLine, fieldKey(field), null, 2, null), ";", null, 2, null));
  }

  public static final int parseIntField(String recvLine, int field) {

    g_2.e(recvLine, "recvLine");
    return Integer.parseInt(d_2.E(d_2.y(recvLine, fieldKey(field), null, 2, null), ";", null, 2, null));
  }
}
