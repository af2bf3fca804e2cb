/*
 * Checks that ValueSortedMap iterates keys, values and entries in order of their values, ascending
 * by default or descending on request, keeps the Map contract for hashCode and toString, and
 * survives a DeepCopy with its order intact.
 */
package kdw.common.objects.maps;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kdw.common.objects.copy.DeepCopy;

class ValueSortedMapTest {

    @Test
    void keysValuesAndEntriesComeSortedByValue() throws Exception {
        ValueSortedMap<String, Integer> map = new ValueSortedMap<>();
        map.put("a", 3);
        map.put("b", 1);
        map.put("c", 2);
        map.put("d", 1);
        // b and d tie at value 1 and come out b then d here, but d then b in the descending map
        // below, so ties flip with the order.
        assertEquals(List.of("b", "d", "c", "a"), new ArrayList<>(map.keySet()));
        assertEquals(List.of(1, 1, 2, 3), new ArrayList<>(map.values()));
        List<String> entryKeys = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            entryKeys.add(entry.getKey());
        }
        assertEquals(List.of("b", "d", "c", "a"), entryKeys);

        ValueSortedMap<String, Integer> descending = new ValueSortedMap<>(ValueSortedMap.ORDER_DESCENDING);
        descending.putAll(map);
        descending.put("n", null);
        // The null value sorts ahead of every number in descending order.
        assertEquals(List.of("n", "a", "c", "d", "b"), new ArrayList<>(descending.keySet()));
        assertTrue(descending.keySet().contains("n"));
        assertEquals(Arrays.asList(null, 3, 2, 1, 1), new ArrayList<>(descending.values()));
        assertEquals("{n=null, a=3, c=2, d=1, b=1}", descending.toString());
        HashMap<String, Integer> plain = new HashMap<>(descending);
        // hashCode matches a HashMap holding the same mappings, as the Map contract requires.
        assertEquals(plain.hashCode(), descending.hashCode());

        ValueSortedMap<String, Integer> copy = DeepCopy.copy(descending);
        assertEquals(plain, copy);
        assertEquals(List.of("n", "a", "c", "d", "b"), new ArrayList<>(copy.keySet()));
    }
}
