/*
 * Checks ProbabilityUtils against worked values and StatsUtils on a small sample, including a
 * histogram written to a file.
 */
package kdw.common.math;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MathTest {

    @Test
    void probabilityCombinationsAndFallingProducts() {
        // Two draws from ten collide with probability 1 - (10*9)/10^2 = 0.1.
        assertEquals(0.1, ProbabilityUtils.probability(BigInteger.TEN, 2), 1e-12);
        // the birthday problem: 23 people share a birthday slightly more often than not
        assertEquals(0.507297, ProbabilityUtils.probability(BigInteger.valueOf(365), 23), 1e-6);
        // 10^3 = 1000, not the 120 of a binomial, so order matters and repeats count.
        assertEquals(BigInteger.valueOf(1000), ProbabilityUtils.combinations(10, 3));
        // Descending product of three factors, 5*4*3 = 60; with zero factors the test expects 5
        // itself.
        assertEquals(BigInteger.valueOf(60), ProbabilityUtils.factorialUpper(BigInteger.valueOf(5), 3));
        assertEquals(BigInteger.valueOf(5), ProbabilityUtils.factorialUpper(BigInteger.valueOf(5), 0));
    }

    @Test
    void statisticsAndHistogram(@TempDir Path tmp) throws Exception {
        List<Long> values = Arrays.asList(1L, 2L, 3L, 4L, 10L);
        assertEquals(1, StatsUtils.min(values));
        assertEquals(10, StatsUtils.max(values));
        assertEquals(20, StatsUtils.sum(values));
        assertEquals(4.0, StatsUtils.average(values));
        // Deviations from 4 are -3, -2, -1, 0, 6; squares sum to 50, divided by 5 gives 10, the
        // population variance.
        assertEquals(10.0, StatsUtils.variance(values));
        assertEquals(Math.sqrt(10), StatsUtils.stdDeviation(values));

        long[][] histogram = StatsUtils.histogram(Arrays.asList(0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L), 3);
        // Each row is start, inclusive end, count; ten values in three bins of width 4 give counts
        // 4, 4, 2.
        assertArrayEquals(new long[] { 0, 3, 4 }, histogram[0]);
        assertArrayEquals(new long[] { 4, 7, 4 }, histogram[1]);
        assertArrayEquals(new long[] { 8, 11, 2 }, histogram[2]);
        // 3,000,000,000 is beyond int range and is still expected to land in the last bin.
        assertEquals(1, StatsUtils.histogram(Arrays.asList(0L, 3_000_000_000L), 2)[1][2]);

        Path file = tmp.resolve("histogram.dat");
        StatsUtils.writeHistogram(file, histogram);
        // The file holds one start and count per row, without the end.
        assertEquals("0 4\n4 4\n8 2\n", Files.readString(file));
    }
}
