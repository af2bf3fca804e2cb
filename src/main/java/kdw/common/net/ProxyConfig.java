package kdw.common.net;

import java.io.Serializable;
import java.util.Objects;

import kdw.common.secure.digest.Base64;
import kdw.common.secure.pbe.PBESupport;
import kdw.common.string.StringTools;

/**
 * Holds configuration data (including the proxy password) for a http-proxy.
 *
 */

public class ProxyConfig implements Serializable, Cloneable {

	private String proxyHost;
	private String proxyPort;
	private boolean proxyUsed;
	private String proxyUsername;
	private String proxyPasswordEncrypted;

	/**
	 * The key, shared by all instances, for encrypting the proxy password; set it with
	 * setPBEPassword, else a built-in default is used.
	 */
	private static char[] password = "ProxyConfig".toCharArray();
	/**
	 * Static, so all instances use whatever PBESupport was installed last.
	 */
	private static transient PBESupport pbeSupport;

	public static void setPBESupport(final PBESupport pbeSupportIn) {
		pbeSupport = pbeSupportIn;
	}

	public static void setPBEPassword(final char[] passwordIn) {
		password = passwordIn;
	}

	@Override
	public String toString() {

		// The password is left out of the string form.
		final StringBuilder buffer = new StringBuilder();
		buffer.append("[ ");
		buffer.append(this.proxyHost + ",");
		buffer.append(this.proxyPort + ",");
		buffer.append(this.proxyUsername + ",");
		buffer.append(this.proxyUsed);
		buffer.append(" ]");

		return buffer.toString();
	}

	public String getProxyHost() {
		return this.proxyHost;
	}

	public String getProxyPort() {
		return this.proxyPort;
	}

	public boolean isProxyUsed() {
		return this.proxyUsed;
	}

	public String getProxyUsername() {
		return this.proxyUsername;
	}

	public void setProxyHost(final String proxyHost) {
		this.proxyHost = proxyHost;
	}

	/**
	 * VERY IMPORTANT: Use this method to set the proxy password, if it is at
	 * all possible. Using this method will avoid the storage of the proxy
	 * password in plaintext fashion, using the setProxyPasswordEncrypted(...)
	 * method.
	 */
	public void setProxyPassword(final String proxyPassword) {

		if (proxyPassword != null) {
			// getBytes uses the platform charset, as does the decoding in getProxyPassword.
			final String encrypted = Base64.encodeBytes( pbeSupport.encrypt(proxyPassword.getBytes(), password));
			setProxyPasswordEncrypted(encrypted);
		} else {
			setProxyPasswordEncrypted(null);
		}
	}

	public String getProxyPassword() {
		final String encryptedPw = getProxyPasswordEncrypted();
		if (encryptedPw != null) {
			byte[] decryptedBytes = pbeSupport.decrypt(Base64.decode(encryptedPw), password);
			// Returns null when the decryption gives no result.
			if (decryptedBytes != null) {
				return new String(decryptedBytes);
			}
		}
		return null;
	}

	public void setProxyPort(final String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setProxyUsed(final boolean proxyUsed) {
		this.proxyUsed = proxyUsed;
	}

	public void setProxyUsername(final String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	/** NOT PRIVATE ... USE setProxyPassword(...)!!! */
	public String getProxyPasswordEncrypted() {
		return this.proxyPasswordEncrypted;
	}

	/** NOT PRIVATE ... USE setProxyPassword(...)!!! */
	public void setProxyPasswordEncrypted(final String proxyPasswordEncrypted) {
		this.proxyPasswordEncrypted = proxyPasswordEncrypted;
	}

	@Override
	public Object clone() {
		final ProxyConfig clone = new ProxyConfig();

		clone.setProxyHost(this.proxyHost);
		clone.setProxyUsername(getProxyUsername());
		clone.setProxyPort(this.proxyPort);
		clone.setProxyUsed(this.proxyUsed);
		// Copies the encrypted form, so no decryption is needed.
		clone.setProxyPasswordEncrypted(this.proxyPasswordEncrypted);

		return clone;
	}

	@Override
	public boolean equals(final Object object) {
		if (object == this) {
			return true;
		}

		if (object instanceof ProxyConfig) {
			final ProxyConfig config = (ProxyConfig) object;

			// Compares decrypted passwords, so this needs pbeSupport.
			return (StringTools.equals(config.getProxyHost(), getProxyHost()) &&
							StringTools.equals(config.getProxyPort(), getProxyPort()) &&
							StringTools.equals(config.getProxyPassword(), getProxyPassword()) &&
							StringTools.equals(config.getProxyUsername(), getProxyUsername()) &&
							config.isProxyUsed() == isProxyUsed());
		}

		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.proxyHost, this.proxyPort, this.proxyUsername, this.proxyUsed);
	}

}
