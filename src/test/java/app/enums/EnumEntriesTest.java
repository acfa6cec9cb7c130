/*
 * Checks the EntryCollection that EnumEntries.enumEntriesOf builds from Light.values(): its size,
 * index reads, membership and both index searches. It also checks that values of another type, or
 * with an ordinal past the end, are not found even when their ordinal would fit.
 */
package app.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EnumEntriesTest {

    private enum Light { RED, GREEN, YELLOW }

    /**
     * Built once per test instance; JUnit creates a new instance for each test method.
     */
    private final EntryCollection entries = EnumEntries.enumEntriesOf(Light.values());

    @Test
    public void listsTheConstantsInOrdinalOrder() {
        assertEquals(3, entries.size());
        assertEquals(Light.GREEN, entries.get(1));
        assertTrue(entries.contains(Light.YELLOW));
        assertEquals(2, entries.indexOf(Light.YELLOW));
        assertEquals(0, entries.lastIndexOf(Light.RED));
    }

    @Test
    public void otherValuesAreNotEntries() {
        // TimeUnit.MICROSECONDS has ordinal 1, like GREEN, but is of another enum type.
        assertFalse(entries.contains(TimeUnit.MICROSECONDS));
        assertEquals(-1, entries.indexOf(TimeUnit.MICROSECONDS));
        // A String is not an Enum at all, so lastIndexOf has to give -1 for it.
        assertEquals(-1, entries.lastIndexOf("RED"));
        // TimeUnit.DAYS has ordinal 6, past the end.
        assertFalse(entries.contains(TimeUnit.DAYS));
    }

    @Test
    public void anIndexOutsideTheListThrows() {
        assertThrows(IndexOutOfBoundsException.class, () -> entries.get(3));
        // Both ends are checked: 3 is one past the last index, and -1 is below the first.
        assertThrows(IndexOutOfBoundsException.class, () -> entries.get(-1));
    }
}
