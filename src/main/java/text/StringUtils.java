/*
 * Static text helpers; the masked forms take the defaults mask and a marker they never read, reset
 * the argument that was left out, then use the plain standard-library call.
 */
package text;

import java.util.regex.Pattern;

/**
 * String tests and cuts. In the forms that take a defaults mask, bit 2 set means the third
 * argument was left out: ignoreCase is then false, and a missing delimiter gives the whole text.
 */
public abstract class StringUtils {

    public static final boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        if (ignoreCase) {
            // Quoting makes other match literally, so a dot or bracket in it is not a regex; find
            // then looks for it anywhere in text.
            return Pattern.compile(Pattern.quote(other.toString()), Pattern.CASE_INSENSITIVE).matcher(text).find();
        }
        return text.toString().contains(other);
    }

    public static final String substringAfter(String text, String delimiter, String missingDelimiterValue, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            missingDelimiterValue = text;
        }
        int index = text.indexOf(delimiter);
        // The cut skips the whole delimiter and uses only its first occurrence:
        // substringAfter("a=b=c", "=", ...) finds index 1 and returns "b=c".
        return index == -1 ? missingDelimiterValue : text.substring(index + delimiter.length());
    }

    public static final String substringBefore(String text, String delimiter, String missingDelimiterValue, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            missingDelimiterValue = text;
        }
        int index = text.indexOf(delimiter);
        // For "a=b=c" with "=", the first index is 1, so the result is "a".
        return index == -1 ? missingDelimiterValue : text.substring(0, index);
    }

    public static final boolean equalsText(String text, String other, boolean ignoreCase) {
        return ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other);
    }

    public static final boolean startsWithText(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false when prefix is longer than text instead of throwing, and an
        // empty prefix always matches.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
