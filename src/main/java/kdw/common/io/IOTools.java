package kdw.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stream helpers.
 */
public final class IOTools {

	private static final Logger LOG = Logger.getLogger(IOTools.class.getName());

	private IOTools() {}

	/**
	 * Close every non-null closeable; failures are logged, never thrown.
	 */
	public static void closeNullSafe( Closeable... closeables ) {
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				}
				catch( IOException e ) {
					LOG.log(Level.FINE, "error closing " + closeable, e);
				}
			}
		}
	}

	/**
	 * Copy to the end of the input, then close each side as flagged.
	 */
	public static void pipe( InputStream in, OutputStream out, boolean closeIn, boolean closeOut ) throws IOException {
		try {
			in.transferTo(out);
			out.flush();
		}
		finally {
			if (closeIn) {
				closeNullSafe(in);
			}
			if (closeOut) {
				closeNullSafe(out);
			}
		}
	}

	/**
	 * Read to the end of the stream (for a JarInputStream, the end of the current entry).
	 *
	 * @param sizeEstimate only the first buffer size.
	 */
	public static byte[] readBytes( InputStream in, int sizeEstimate, boolean close ) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(sizeEstimate);
			in.transferTo(out);
			return out.toByteArray();
		}
		finally {
			if (close) {
				closeNullSafe(in);
			}
		}
	}
}
