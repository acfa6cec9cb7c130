/*
 * Presents an array of enum constants as a read-only list whose lookups use each constant's
 * ordinal as its index instead of scanning. The membership and index methods that take Object
 * reject non-enum values first and then call the enum-typed versions. The array is stored as given
 * and never written.
 */
package app.enums;

import runtime.NullChecks;

import java.io.Serializable;

import collections.ArrayUtils;
import collections.BaseList;

final class EnumEntriesList extends BaseList<Enum> implements EntryCollection, Serializable {
    private final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        NullChecks.checkParameterNotNull(entries, "entries");
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    public boolean containsEntry(Enum element) {
        NullChecks.checkParameterNotNull(element, "element");
        // Reads the slot at the element's ordinal and compares by identity, so a constant of
        // another enum type with the same ordinal is not counted as present.
        return ArrayUtils.getOrNull(this.entries, element.ordinal()) == element;
    }

    @Override
    public Enum get(int index) {
        BaseList.Companion.checkElementIndex(index, this.entries.length);
        return this.entries[index];
    }

    @Override 
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        return containsEntry((Enum) element);
    }

    public int findIndex(Enum element) {
        NullChecks.checkParameterNotNull(element, "element");
        int ordinal = element.ordinal();
        // Returns the ordinal itself when the slot at that ordinal holds this exact constant, else
        // -1. With entries [A, B, C], B (ordinal 1) gives 1.
        return ArrayUtils.getOrNull(this.entries, ordinal) != element ? -1 : ordinal;
    }

    public int indexOfEntry(Enum element) {
        NullChecks.checkParameterNotNull(element, "element");
        return indexOf(element);
    }

    @Override 
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return findIndex((Enum) element);
    }

    @Override 
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        // Goes through indexOfEntry and indexOf to findIndex, so it returns the same ordinal-based
        // answer as indexOf.
        return indexOfEntry((Enum) element);
    }
}
