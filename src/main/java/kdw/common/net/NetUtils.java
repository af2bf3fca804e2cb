package kdw.common.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import kdw.common.io.IOTools;
import kdw.common.system.Conditions;
import kdw.common.thread.ThreadUtils;

public class NetUtils {

	private final static Logger LOG = Logger.getLogger(NetUtils.class.getName());

	public static boolean isServerListening(final String hostname,
	                                        final int port,
	                                        final int timeoutMS) {

		Socket socket = null;

		try {
			socket = new Socket();
			final InetSocketAddress socketAddress = new InetSocketAddress(hostname, port);
			// The timeout only bounds the connect; the socket is closed right after, so this is
			// just a probe.
			socket.connect(socketAddress, timeoutMS);
			return true;
		} catch (final Exception e) {
			return false;
		} finally {
			closeUnchecked(socket);
		}
	}

	public static void closeUnchecked(final Socket socket) {

		if (socket != null) {
			try { socket.close(); } catch (final IOException e) { LOG.log(Level.SEVERE, "error closing socket", e); }
		}
	}

	public static Socket acceptUnchecked(final ServerSocket serverSocket) {
		try {
			return serverSocket.accept();
		} catch (final IOException e) {
			LOG.log(Level.SEVERE, "error accepting socket", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Wait for a server to be listening. Iteratively tries to connect within a timeout, for a length of time = maxTimeMS
	 *
	 * @param hostname
	 * @param port
	 * @param maxTimeMS
	 * @return true if a connection to the server could be established before maxTimeMS, false otherwise.
	 */
	public static boolean waitForConnection(final String hostname,
	                                        final int port,
	                                        final int maxTimeMS) {
		Conditions.checkArgument(maxTimeMS > 0, "max time must be greater than zero");

		// Each probe waits at most 500 ms, so several attempts fit within maxTimeMS.
		final int timeOutMS = Math.min(maxTimeMS, 500);

		final long startTime = System.currentTimeMillis();
		// The total can exceed maxTimeMS by up to one probe plus the 200 ms pause.
		while (System.currentTimeMillis() - startTime < maxTimeMS && !Thread.currentThread().isInterrupted()) {

			if (isServerListening(hostname, port, timeOutMS)) {
				return true;
			}
			ThreadUtils.sleep(200L);
		}

		return false;
	}

	public static void listenAndConsume(final int port, final boolean blockJvmShutdown, final Consumer<Socket> consumer) {

		try {
			final ServerSocket serverSocket = new ServerSocket(port);

			final boolean isDaemon = !blockJvmShutdown;

			// Accepts a single connection only and closes the server socket, then the thread ends.
			final Thread thread = new Thread(() -> {
				final Socket clientSocket;
				try {
					clientSocket = acceptUnchecked(serverSocket);
				} finally {
					IOTools.closeNullSafe(serverSocket);
				}
				consumer.accept(clientSocket);
			});

			// A daemon thread lets the JVM exit while it is still waiting in accept.
			thread.setDaemon(isDaemon);
			thread.start();

		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}


}
