/*
 * Wraps a non-null array of enum constants in an EnumEntriesList that reads the array directly.
 */
package app.enums;

import runtime.NullChecks;

public abstract class EnumEntries {
    public static final EntryCollection enumEntriesOf(Enum[] entries) {
        NullChecks.checkParameterNotNull(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
