/*
 * Checks that ArrayMatrix addresses cells from 1 up to its row and column counts, treats null
 * cells as empty, prints its size and then its rows, and rejects index 0, indexes past the size
 * and a zero dimension.
 */
package kdw.common.objects.matrix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArrayMatrixTest {

    @Test
    void isOneBasedAndChecksIndexes() {
        Matrix matrix = new ArrayMatrix(2, 3);
        matrix.set(1, 1, "a");
        matrix.set(2, 3, "z");
        assertEquals("z", matrix.get(2, 3));
        assertTrue(matrix.isEmpty(1, 2));
        assertEquals("Size = ( 2 , 3 )\n[a , null , null ]\n[null , null , z ]\n", matrix.toString());
        assertEquals("a", matrix.remove(1, 1));
        assertTrue(matrix.isEmpty(1, 1));

        assertThrows(IllegalArgumentException.class, () -> matrix.get(0, 1));
        assertThrows(IllegalArgumentException.class, () -> matrix.set(1, 4, "x"));
        assertThrows(IllegalArgumentException.class, () -> matrix.get(3, 1));
        assertThrows(IllegalArgumentException.class, () -> new ArrayMatrix(0, 1));
    }
}
