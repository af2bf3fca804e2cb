/*
 * Checks that GroupIterable splits a list into consecutive groups, either of a fixed size or into
 * a fixed number of groups, that joining the groups restores the input order, and that a zero size
 * or count is rejected.
 */
package kdw.common.objects.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class GroupIterableTest {

    /**
     * Collects each group's size in iteration order, so one list comparison covers the whole
     * split.
     */
    private static List<Integer> sizes(GroupIterable<Integer> groups) {
        List<Integer> sizes = new ArrayList<>();
        for (Collection<Integer> group : groups) {
            sizes.add(group.size());
        }
        return sizes;
    }

    @Test
    void splitsBySizeAndByCountWithTheRestInTheLastGroup() {
        List<Integer> items = IntStream.range(0, 175).boxed().collect(Collectors.toList());
        assertEquals(List.of(50, 50, 50, 25), sizes(GroupIterable.withGroupSize(items, 50)));
        // 175 items in 3 groups is 58 each with 1 left over, and the extra item lands in the last
        // group: 58, 58, 59.
        assertEquals(List.of(58, 58, 59), sizes(GroupIterable.withGroupCount(items, 3)));
        assertEquals(List.of(51, 51, 51), sizes(GroupIterable.withGroupCount(items.subList(0, 153), 3)));
        assertEquals(List.of(3), sizes(GroupIterable.withGroupSize(items.subList(0, 3), 10)));
        // With fewer items than requested groups, only one single-item group per item is produced.
        assertEquals(List.of(1, 1), sizes(GroupIterable.withGroupCount(items.subList(0, 2), 5)));
        assertEquals(List.of(), sizes(GroupIterable.withGroupSize(List.of(), 5)));
        assertEquals(List.of(), sizes(GroupIterable.withGroupCount(List.of(), 3)));

        List<Integer> flattened = new ArrayList<>();
        GroupIterable.withGroupCount(items, 4).forEach(flattened::addAll);
        assertEquals(items, flattened);

        assertThrows(IllegalArgumentException.class, () -> GroupIterable.withGroupSize(items, 0));
        assertThrows(IllegalArgumentException.class, () -> GroupIterable.withGroupCount(items, 0));
    }
}
