package kdw.common.secure.pbe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Password based secure message and data support.
 */
public class PBESupport implements Serializable, Cloneable {

	/* MD5 and DES. */
	public static final String ALG_MD5_DES = "PBEWithMD5AndDES";

	/* MD5 and triple DES. */
	public static final String ALG_MD5_3DES = "PBEWithMD5AndTripleDES";

	/* A named algorithm as specified in the PKCS #12 standard using SHA-1 and
	 * Triple DES in CBC mode.
	 */
	public static final String ALG_SHA1_DESede = "PBEWithSHA1AndDESede";

	/* A named algorithm as specified in the PKCS #12 standard using SHA-1 and
	 * RC2 with a 40-bit effective key size in CBC mode.
	 */
	public static final String ALG_SHA1_RC2_40 = "PBEWithSHA1AndRC2_40";

	// Immutable - state cannot change once constructed
	private final String algorithm;
	private final int iterationCount;

	/**
	 * @param algorithm - one of the defined algorithms ALG_*
	 * See: {@link Cipher#getInstance(String, String)}.
	 * @param iterationCount - the iteration count to use.
	 */
	public PBESupport( String algorithm, int iterationCount ){
		this.algorithm = algorithm;
		this.iterationCount = iterationCount;
	}

	/**
	 * Encrypt the byte [] using the password provided.
	 *
	 * @param clearBytes to encrypt.
	 * @param password to use.
	 * @return the byte[] encrypted.
	 */
	public byte[] encrypt( byte[] clearBytes, char[] password ) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		OutputStream stream;
		try {
			stream = new OpenSSLPBEOutputStream(bos, algorithm, iterationCount, password);
			stream.write(clearBytes);
			stream.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bos.toByteArray();
	}


	/**
	 * Decrypt a byte [] using the password provided.
	 *
	 * @param encryptedBytes to decrypt.
	 * @param password to use.
	 * @return the byte[] decrypted.
	 */
	public byte[] decrypt( byte[] encryptedBytes, char[] password ) {
		ByteArrayInputStream bis = new ByteArrayInputStream(encryptedBytes);
		InputStream stream;
		try {
			stream = new OpenSSLPBEInputStream(bis, algorithm,iterationCount, password);
			byte[] buffer = new byte[encryptedBytes.length];
			int readBytes = stream.readNBytes(buffer, 0, buffer.length);
			byte[] result = new byte[readBytes];
			System.arraycopy(buffer, 0, result, 0, result.length);
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
