/*
 * Checks that FastStack pushes and pops in last-in-first-out order, that reverse flips the whole
 * stack, that toString lists elements from bottom to top, and that a stack built from an array is
 * full, so one more push overflows.
 */
package kdw.common.objects.stack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class FastStackTest {

    @Test
    void pushesPopsAndReverses() {
        FastStack<Integer> stack = new FastStack<>(4);
        assertTrue(stack.isEmpty());
        stack.push(1);
        stack.push(2);
        stack.push(3);
        stack.push(4);
        stack.reverse();
        // After reversing, 1 sits on top, so the bottom-to-top listing reads 4 3 2 1 and the next
        // pop returns 1.
        assertEquals("4 3 2 1 ", stack.toString());
        assertEquals(1, stack.pop());
        assertEquals(2, stack.peek());
        assertEquals(3, stack.size());
        stack.reverse();
        assertEquals("2 3 4 ", stack.toString());

        FastStack<String> fromList = new FastStack<>(List.of("a", "b", "c"));
        assertEquals("c", fromList.pop());
        FastStack<String> fromArray = new FastStack<>(new String[] { "x", "y" });
        assertEquals("y", fromArray.peek());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> fromArray.push("z"));
    }
}
