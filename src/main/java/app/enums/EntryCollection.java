package app.enums;

import java.util.List;

/** The read-only list of an enum's constants, in ordinal order. */
public interface EntryCollection extends List<Enum> {
}
