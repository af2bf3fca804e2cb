package kdw.common.secure.pbe;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Encrypts in OpenSSL's salted format: the 8 bytes "Salted__", a random 8-byte salt, then the
 * data encrypted with the named PBE algorithm. With PBEWithMD5AndDES and an iteration count of 1
 * this is the file that "openssl enc -des-cbc -md md5" makes.
 * <p>
 * flush writes the cipher's final block, which ends the encrypted data.
 */
public class OpenSSLPBEOutputStream extends FilterOutputStream {

	static final byte[] MAGIC = "Salted__".getBytes(StandardCharsets.US_ASCII);
	static final int SALT_SIZE = 8;

	private final Cipher cipher;
	private boolean finished;

	public OpenSSLPBEOutputStream( OutputStream outStream, String algorithm, int iterationCount, char[] password )
			throws IOException, GeneralSecurityException {
		super(outStream);
		byte[] salt = new byte[SALT_SIZE];
		new SecureRandom().nextBytes(salt);
		cipher = createCipher(Cipher.ENCRYPT_MODE, algorithm, iterationCount, password, salt);
		out.write(MAGIC);
		out.write(salt);
	}

	static Cipher createCipher( int mode, String algorithm, int iterationCount, char[] password, byte[] salt )
			throws GeneralSecurityException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(mode, factory.generateSecret(new PBEKeySpec(password)), new PBEParameterSpec(salt, iterationCount));
		return cipher;
	}

	@Override
	public void write( int b ) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write( byte[] bytes, int offset, int length ) throws IOException {
		byte[] encrypted = cipher.update(bytes, offset, length);
		if (encrypted != null) {
			out.write(encrypted);
		}
	}

	@Override
	public void flush() throws IOException {
		if (!finished) {
			finished = true;
			try {
				out.write(cipher.doFinal());
			}
			catch( GeneralSecurityException e ) {
				throw new IOException(e);
			}
		}
		out.flush();
	}
}
