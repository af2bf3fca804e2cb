/*
 * Checks that a ZipLatLong, held as a LatLong, returns the point it was built with and, after a
 * cast, its zip number.
 */
package kdw.common.earth;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ZipLatLongTest {

    @Test
    void holdsZipWithItsPoint() {
        LatLong point = new ZipLatLong(40.75, -73.99, 1001);
        assertEquals(40.75, point.getLatitude());
        assertEquals(-73.99, point.getLongitude());
        assertEquals(1001, ((ZipLatLong) point).getZip());
    }
}
