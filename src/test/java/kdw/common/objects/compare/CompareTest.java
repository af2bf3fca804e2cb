/*
 * Checks CompositeComparator, which sorts by a list of comparators where later ones break ties of
 * earlier ones, can move a comparator to a new position, can invert the whole order or one
 * comparator's order, and can be copied with separate settings; also checks that DateComparator
 * puts nulls last.
 */
package kdw.common.objects.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CompareTest {

    /**
     * Each person is a {first, last} pair; LAST compares the last name and FIRST the first name.
     */
    private static final Comparator<String[]> LAST = Comparator.comparing(p -> p[1]);
    private static final Comparator<String[]> FIRST = Comparator.comparing(p -> p[0]);

    private static String sorted(CompositeComparator<String[]> comparator) {
        List<String[]> people = new ArrayList<>(Arrays.asList(new String[] { "Ann", "Lee" },
                new String[] { "Bob", "Kim" }, new String[] { "Al", "Lee" }));
        people.sort(comparator);
        return people.stream().map(p -> p[0]).collect(Collectors.joining(","));
    }

    @Test
    void sortsBySeveralComparatorsReordersAndInverts() {
        CompositeComparator<String[]> comparator = new CompositeComparator<>(LAST, FIRST);
        // By last name Kim comes before Lee, and the tie between the two Lees is broken by first
        // name, Al before Ann.
        assertEquals("Bob,Al,Ann", sorted(comparator));
        assertTrue(comparator.isTopComparator(LAST));

        comparator.moveTo(FIRST, 0);
        assertEquals(Arrays.asList(FIRST, LAST), comparator.getComparators());
        assertEquals("Al,Ann,Bob", sorted(comparator));

        comparator.toggleOrder();
        // Inverting the whole order reverses the first-name-then-last-name result.
        assertEquals("Bob,Ann,Al", sorted(comparator));
        comparator.toggleOrder();

        comparator.moveTo(LAST, 0);
        comparator.toggleSubOrder(FIRST);
        assertEquals(CompositeComparator.ORDER_DESCENDING, comparator.getSubOrder(FIRST));
        // Last name leads again, but first names now sort descending, so Ann precedes Al among the
        // Lees.
        assertEquals("Bob,Ann,Al", sorted(comparator));
        CompositeComparator<String[]> copy = new CompositeComparator<>(comparator);
        assertEquals("Bob,Ann,Al", sorted(copy));
        // Toggling the copy's sub-order leaves the original's order unchanged, so the copy holds
        // its own settings.
        copy.toggleSubOrder(FIRST);
        assertEquals("Bob,Al,Ann", sorted(copy));
        assertEquals("Bob,Ann,Al", sorted(comparator));

        // Adding a comparator already present, moving to an index past the end of the two-element
        // list and moving an unknown comparator are all rejected.
        assertThrows(IllegalArgumentException.class, () -> comparator.addComparator(LAST));
        assertThrows(IllegalArgumentException.class, () -> comparator.moveTo(LAST, 2));
        assertThrows(IllegalArgumentException.class, () -> comparator.moveTo(Comparator.comparing(p -> p[2]), 0));
        assertThrows(NullPointerException.class, () -> comparator.addComparator(null));
    }

    @Test
    void datesSortNullsLast() {
        List<Date> dates = new ArrayList<>(Arrays.asList(null, new Date(20), new Date(10), null));
        dates.sort(new DateComparator());
        assertEquals(Arrays.asList(new Date(10), new Date(20), null, null), dates);
    }
}
