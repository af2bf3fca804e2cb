package kdw.common.secure.pbe;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Decrypts what {@link OpenSSLPBEOutputStream} writes: checks the "Salted__" header, takes the salt
 * from it and decrypts the rest. A read fills the buffer as far as the data goes, so one read into
 * a large enough buffer returns all of the clear text.
 */
public class OpenSSLPBEInputStream extends InputStream {

	private final InputStream in;
	private final Cipher cipher;
	private final byte[] readBuffer = new byte[4096];
	private byte[] clear = new byte[0];
	private int clearPos;
	private boolean ended;

	public OpenSSLPBEInputStream( InputStream inStream, String algorithm, int iterationCount, char[] password )
			throws IOException, GeneralSecurityException {
		this.in = inStream;
		final int headerSize = OpenSSLPBEOutputStream.MAGIC.length + OpenSSLPBEOutputStream.SALT_SIZE;
		byte[] header = in.readNBytes(headerSize);
		if (header.length < headerSize
				|| !Arrays.equals(OpenSSLPBEOutputStream.MAGIC, Arrays.copyOf(header, OpenSSLPBEOutputStream.MAGIC.length))) {
			throw new IOException("not in the salted format: the Salted__ header is missing");
		}
		byte[] salt = Arrays.copyOfRange(header, OpenSSLPBEOutputStream.MAGIC.length, header.length);
		cipher = OpenSSLPBEOutputStream.createCipher(Cipher.DECRYPT_MODE, algorithm, iterationCount, password, salt);
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		return (read(b, 0, 1) < 0) ? -1 : (b[0] & 0xff);
	}

	@Override
	public int read( byte[] bytes, int offset, int length ) throws IOException {
		int count = 0;
		while (count < length) {
			if (clearPos == clear.length) {
				if (ended) {
					break;
				}
				decryptMore();
				continue;
			}
			int n = Math.min(length - count, clear.length - clearPos);
			System.arraycopy(clear, clearPos, bytes, offset + count, n);
			clearPos += n;
			count += n;
		}
		return (count == 0 && length > 0) ? -1 : count;
	}

	private void decryptMore() throws IOException {
		int n = in.read(readBuffer);
		try {
			if (n < 0) {
				// a wrong password shows here, as the cipher's padding exception
				clear = cipher.doFinal();
				ended = true;
			}
			else {
				byte[] decrypted = cipher.update(readBuffer, 0, n);
				clear = (decrypted == null) ? new byte[0] : decrypted;
			}
		}
		catch( GeneralSecurityException e ) {
			throw new IOException(e);
		}
		clearPos = 0;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
