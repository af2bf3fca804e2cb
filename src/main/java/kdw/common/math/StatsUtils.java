/*
 * Summary statistics over lists of longs, and a fixed-width histogram that can be written out as
 * two-column text; histogram uses min and max to span the data, and variance builds on average,
 * which builds on sum.
 */
package kdw.common.math;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import kdw.common.io.IOTools;

public class StatsUtils {

	public static long min(final List<Long> values) {
		// An empty list returns Long.MAX_VALUE, just as max returns Long.MIN_VALUE.
		long min = Long.MAX_VALUE;
		for (Long v : values) {
			min = Math.min(v, min);
		}
		return min;
	}

	public static long max(final List<Long> values) {
		long max = Long.MIN_VALUE;
		for (Long v : values) {
			max = Math.max(v, max);
		}
		return max;
	}

	public static long sum(final List<Long> values) {
		long sum = 0;
		for (Long v : values) {
			sum += v;
		}
		return sum;
	}

	public static double average(final List<Long> values) {
		return ((double)sum(values)) / values.size();
	}

	/**
	 * Population variance: the squared deviations are divided by the count n, not n-1.
	 */
	public static double variance(final List<Long> values) {

		double avg = average(values);

		double sum = 0d;
		for (Long v : values) {
			double diff = v - avg;
			sum +=  diff*diff;
		}

		return sum /values.size();
	}

	public static double stdDeviation(final List<Long> values) {
		double variance = variance(values);
		return Math.sqrt(variance);
	}

	/**
	 * @param values
	 * @param binCount
	 * @return histogram consisting of bin:start,stop,count
	 */
	public static long[][] histogram(final List<Long> values, int binCount) {

		long min = min(values);
		long max = max(values);

		// Bins have equal width and cover max-min+1 values; for values 1..10 and 3 bins the width
		// is ceil(10/3)=4, giving bins 1-4, 5-8 and 9-12, so the last bin can reach past max.
		long binSize = (long)Math.ceil(((double)(max-min + 1))/binCount);

		// A negative binCount makes the width fall below 1.
		if (binSize < 1) {
			throw new IllegalArgumentException("step cannot be less than 1");
		}

		long[][] histogram = new long[binCount][3];

		for (int i = 0; i < binCount; i++) {
			long binStart = min + binSize*i;
			long binStop = binStart + binSize - 1;
			histogram[i] = new long[] {binStart, binStop, 0};
		}

		for (long v : values) {
			long offsetFromStart = v - min;
			// Integer division picks the bin; in the example above, 10 lands in (10-1)/4 = 2.
			int bin = (int)(offsetFromStart/binSize);
			histogram[bin][2] += 1;
		}

		return histogram;
	}

	/**
	 * Write <code>histogram</code> to file, suitable for consumption by gnuplot.
	 * @param path
	 * @param histogram
	 * @throws IOException
	 */
	public static void writeHistogram(final Path path, long[][] histogram) throws IOException {

		FileOutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(path.toFile());
			Writer writer = new OutputStreamWriter(outputStream , StandardCharsets.UTF_8);

			for (long[] bin : histogram) {
				writer.write(bin[0] + " " + bin[2] + "\n");
			}
			// The flush is needed because only the underlying stream is closed, which would lose
			// characters still buffered in the writer.
			writer.flush();

		} finally {
			IOTools.closeNullSafe(outputStream);
		}
	}
}
