package kdw.common.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import kdw.common.string.StringTools;

/**
 * HTTP Proxy utilities to set/get proxy parameters.
 *
 */
public class HTTPProxyUtils {

	/**
	 * Standard JDK networking system properties; they affect every HTTP connection in the JVM.
	 */
	public static final String PROP_PROXY_PORT = "http.proxyPort";
	public static final String PROP_PROXY_HOST = "http.proxyHost";
	public static final String PROP_PROXY_SET = "http.proxySet";

	/**
	 * Set the HTTP proxy host.
	 * <p/>
	 * Equivalent to: System.setProperty(PROP_PROXY_HOST, host);
	 *
	 * @param host
	 * @see #PROP_PROXY_HOST
	 */
	public static void setProxyHost(final String host) {
		// System.setProperty throws on a null host.
		System.setProperty(PROP_PROXY_HOST, host);
	}

	/**
	 * Set the HTTP proxy port.
	 * <p/>
	 * Equivalent to: System.setProperty(PROP_PROXY_PORT, "" + port);
	 *
	 * @param port
	 * @see #PROP_PROXY_PORT
	 */
	public static void setProxyPort(final int port) {
		System.setProperty(PROP_PROXY_PORT, "" + port);
	}

	/**
	 * Equivalent to: System.getProperty(PROP_PROXY_HOST);
	 *
	 * @return retrieve the value set for HTTP proxy host
	 */
	public static String getProxyHost() {
		return System.getProperty(PROP_PROXY_HOST);
	}

	/**
	 * Equivalent to: System.getProperty(PROP_PROXY_PORT);
	 *
	 * @return retrieve the value set for HTTP proxy port
	 */
	public static String getProxyPort() {
		return System.getProperty(PROP_PROXY_PORT);
	}

	public static void setProxyConfig(final ProxyConfig config) {
		// Always set, even when no host is given.
		System.setProperty(PROP_PROXY_SET, "true");

		if (StringTools.isNotEmpty(config.getProxyHost())) {
			HTTPProxyUtils.setProxyHost(config.getProxyHost());
		}

		if (StringTools.isNotEmpty(config.getProxyPort())) {
			// A non-numeric port throws NumberFormatException, after the host may already have
			// been set.
			HTTPProxyUtils.setProxyPort(Integer.parseInt(config.getProxyPort()));
		}

		if (StringTools.isNotEmpty(config.getProxyUsername())) {
			HTTPProxyUtils.setProxySetAuthenticator(config.getProxyUsername(), config.getProxyPassword());
		}

	}

	public static void setProxySetAuthenticator(final String userIn, final String passwordIn) {

		class MyAuthenticator extends Authenticator {

			private final String user;
			private final String password;

			MyAuthenticator(final String user, final String password) {
				this.user = user;
				this.password = password;
			}

			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password.toCharArray());
			}
		}

		// Replaces the JVM-wide default authenticator.
		Authenticator.setDefault(new MyAuthenticator(userIn, passwordIn));
	}


}
