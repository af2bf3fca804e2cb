package kdw.common.logging;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * Java util logging utility class that integrates with an in memory stream to hold logging data
 *
 */

public class MemoryHandler extends StreamHandler {

	/**
	 * Holds all formatted output until getLatestLogEntries drains it.
	 */
	private final ByteArrayOutputStream outStream;

	public MemoryHandler(final Formatter formatter) {

		this.outStream = new ByteArrayOutputStream(1024 * 2);

		try {
			super.setOutputStream(this.outStream);
			super.setFormatter(formatter);
			// The encoding matches the UTF-8 decoding used in getLatestLogEntries.
			super.setEncoding("UTF-8");
		} catch (final Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Return the latest buffered log entries and clear the buffer.
	 *
	 * @return the buffered log text
	 */
	public synchronized String getLatestLogEntries() {

		// StreamHandler buffers internally, so it must flush before the bytes are read.
		flush();

		final String log = new String(this.outStream.toByteArray(), StandardCharsets.UTF_8);
		this.outStream.reset();
		return log;
	}

	/**
	 * Synchronized on the handler, so publishing cannot interleave with a read-and-reset of the
	 * buffer.
	 */
	@Override
	public synchronized void publish(final LogRecord log) {
		super.publish(log);
	}


}
