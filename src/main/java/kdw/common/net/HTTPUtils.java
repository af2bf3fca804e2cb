/*
 * Checks URLs for syntax and for reachability over HTTP. isResourceAvailable gets a connection
 * from getConnection, which connects on a ConnectionThread and waits for it at most timeoutMS; the
 * caller then reads the response code and disconnects.
 */
package kdw.common.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

public class HTTPUtils {

	private final static Logger LOG = Logger.getLogger(HTTPUtils.class.getName());

	/**
	 * Only a MalformedURLException from the URL constructor yields true; no connection is made.
	 */
	public static boolean isURLMalformed(final String inURL) {

		boolean result;
		try {
			new URL(inURL);
			result = false;
		} catch (final MalformedURLException e) {
			result = true;
		}
		return result;
	}

	public static boolean isResourceAvailable(final String inURL, final long timeoutMS) throws MalformedURLException {

		boolean result = false;

		// Parsed outside the try, so a malformed URL throws to the caller instead of returning
		// false.
		final URL url = new URL(inURL);
		try {
			final HttpURLConnection connection = getConnection(url, timeoutMS);
			if (connection != null) {
				try {
					final int code = connection.getResponseCode();
					// 200, 201, 202, 301 and 302 count as available; any other code, such as 404,
					// gives false.
					result = (code == HttpURLConnection.HTTP_OK ||
					          code == HttpURLConnection.HTTP_ACCEPTED ||
					          code == HttpURLConnection.HTTP_CREATED ||
					          code == HttpURLConnection.HTTP_MOVED_PERM ||
					          code == HttpURLConnection.HTTP_MOVED_TEMP);
				} finally {
					connection.disconnect();
				}
			}

		} catch (final IOException e) {
			LOG.info(e.toString());
			result = false;
		}

		return result;
	}

	/**
	 * Returns null if the connect does not finish within timeoutMS, and the worker thread keeps
	 * running after that. The connection's read timeout is timeoutMS as well.
	 */
	public static HttpURLConnection getConnection(final URL url, final long timeoutMS) {
		final ConnectionThread thread = new ConnectionThread(url, timeoutMS);
		thread.start();
		try {
			// join waits at most timeoutMS; a timeoutMS of 0 waits until the thread ends, and 0 as
			// the read timeout also means no limit.
			thread.join(timeoutMS);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return thread.getConnection();
	}

	private static class ConnectionThread extends Thread {

		private final URL url;
		private final long timeoutMS;
		private HttpURLConnection connection;

		public ConnectionThread(final URL urlIn, final long timeoutMSIn) {
			setName(ConnectionThread.class.getSimpleName());
			this.url = urlIn;
			this.timeoutMS = timeoutMSIn;
		}

		@Override
		public void run() {
			try {
				final HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
				urlConnection.setReadTimeout((int) this.timeoutMS);
				urlConnection.connect();
				// Set only after connect succeeds; an IOException leaves the field null, which the
				// caller sees just like a timeout.
				setConnection(urlConnection);
			} catch (final IOException e) {
			}
		}

		/**
		 * Synchronized so the value set on the worker thread is visible to the waiting caller.
		 */
		public synchronized HttpURLConnection getConnection() {
			return this.connection;
		}

		private synchronized void setConnection(final HttpURLConnection conn) {
			this.connection = conn;
		}

	}



}
