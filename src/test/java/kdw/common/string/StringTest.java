/*
 * Checks MetricFormat scaling numbers to a metric prefix with a set number of decimals,
 * NumberFormatTools grouping and rounding, ResourceTools loading classpath resources by absolute
 * or class-relative name, and SmallString acting like a string in length, indexing, equality,
 * hashing and comparison.
 */
package kdw.common.string;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class StringTest {

    @Test
    void formatsMetricAndNumbers() {
        // 1234567 is 1.234567 with prefix M, rounded to two decimals as 1.23.
        assertEquals("1.23M", MetricFormat.format(1234567, 2));
        assertEquals("1.5m", MetricFormat.format(0.0015, 1));
        assertEquals("-2k", MetricFormat.format(-2000, 0));
        assertEquals("0.0", MetricFormat.format(0, 1));
        // 1e30 lies beyond the prefixes handled, and a negative number of decimals is refused.
        assertThrows(IllegalArgumentException.class, () -> MetricFormat.format(1e30, 1));
        assertThrows(IllegalArgumentException.class, () -> MetricFormat.format(1, -1));

        assertEquals("1,234,567", NumberFormatTools.format(1234567));
        assertEquals("12,345,678,901", NumberFormatTools.format(12345678901L));
        assertEquals("1.50", NumberFormatTools.format(1.5, 2));
        // 2.125f rounds to 2.1 with one decimal.
        assertEquals("2.1", NumberFormatTools.format(2.125f, 1));
        assertEquals("0.333", NumberFormatTools.format(1 / 3.0));
    }

    @Test
    void readsPackagedResources() throws Exception {
        String name = "/kdw/common/string/sample.txt";
        assertEquals("héllo resource\n", ResourceTools.getAsString(name, "UTF-8"));
        assertEquals("héllo resource\n", ResourceTools.getAsString("sample.txt", "UTF-8", StringTest.class));
        // The text has 15 characters but 16 bytes, since é takes two bytes in UTF-8.
        assertEquals(16, ResourceTools.getBytes(name).length);
        try (InputStream in = ResourceTools.getInputStream("sample.txt", StringTest.class)) {
            assertEquals('h', in.read());
        }
        // A missing resource raises NullPointerException with the resource name in its message.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ResourceTools.getBytes("/nope.txt"));
        assertTrue(e.getMessage().contains("/nope.txt"));
    }

    @Test
    void smallStringKeepsOneBytePerChar() {
        // é counts as one character, so length is 5 and subSequence(1, 4) gives "éll".
        SmallString small = new SmallString("héllo");
        assertEquals(5, small.length());
        assertEquals('é', small.charAt(1));
        assertEquals("héllo", small.toString());
        assertEquals("éll", small.subSequence(1, 4).toString());
        assertEquals(small, new SmallString("héllo"));
        assertTrue(new HashSet<>(List.of(small)).contains(new SmallString("héllo")));
        assertTrue(small.equals("héllo"));
        // Comparison goes character by character: é sorts after e, and a string sorts after its
        // own prefix and before a longer one.
        assertTrue(small.compareTo("hello") > 0);
        assertTrue(small.compareTo("héllo!") < 0);
        assertTrue(small.compareTo("hé") > 0);
        assertEquals("", new SmallString("").toString());
    }
}
