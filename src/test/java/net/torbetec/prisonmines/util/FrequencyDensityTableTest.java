/*
 * Checks that FrequencyDensityTable scales weights into bands across 0 to 100.
 */
package net.torbetec.prisonmines.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FrequencyDensityTableTest {

    @Test
    void weightsAreScaledToBandsOfAHundred() {
        FrequencyDensityTable<String> table = new FrequencyDensityTable<>();
        assertNull(table.random());
        // Weights 1 and 3 give A [0, 25) and B [25, 100). Inputs below 0 fall to the first entry,
        // and 100 falls to the last.
        table.add("A", 1.0);
        table.add("B", 3.0);
        assertEquals("A", table.get(0));
        assertEquals("A", table.get(24.9));
        assertEquals("B", table.get(25));
        assertEquals("B", table.get(99.9));
        assertEquals("A", table.get(-5));
        assertEquals("B", table.get(100));

        // With C at 4, the bands become A 12.5, B 37.5 and C 50, so C starts at 50.
        table.add("C", 4.0);
        assertEquals("B", table.get(49.9));
        assertEquals("C", table.get(50));
        table.remove("A");
        assertEquals("B", table.get(10));
    }
}
