package kdw.common.objects.maps;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ValueSortedMapTest {

    @Test
    void keysValuesAndEntriesComeSortedByValue() {
        ValueSortedMap<String, Integer> map = new ValueSortedMap<>();
        map.put("a", 3);
        map.put("b", 1);
        map.put("c", 2);
        map.put("d", 1);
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
        assertEquals(List.of("n", "a", "c", "d", "b"), new ArrayList<>(descending.keySet()));
    }
}
