/*
 * Pulls numeric fields out of a semicolon-delimited line of the form ";N=value;", by taking the
 * text after the field's key and before the next semicolon.
 */
package app.main;

import runtime.NullChecks;

import text.StringUtils;

public abstract class ResponseParser {
  public static final String fieldKey(int field) {

    return ";" + field + '=';
  }

  public static final double parseDoubleField(String recvLine, int field) {

    NullChecks.checkParameterNotNull(recvLine, "recvLine");
    // Example: for the line "a;3=12.5;4=7" and field 3, the key is ";3=", the text after it is
    // "12.5;4=7", and the text before ";" is "12.5", which parses to 12.5. Text that is not a
    // number throws NumberFormatException.
    return Double.parseDouble(StringUtils.substringBefore(StringUtils.substringAfter(recvLine, fieldKey(field), null, 2, null), ";", null, 2, null));
  }

  public static final int parseIntField(String recvLine, int field) {

    NullChecks.checkParameterNotNull(recvLine, "recvLine");
    return Integer.parseInt(StringUtils.substringBefore(StringUtils.substringAfter(recvLine, fieldKey(field), null, 2, null), ";", null, 2, null));
  }
}
