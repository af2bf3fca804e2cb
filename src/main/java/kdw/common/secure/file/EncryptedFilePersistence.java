package kdw.common.secure.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import kdw.common.io.IOTools;
import kdw.common.string.StringTools;

/**
 * Object persistence to file configurator. Allows management of persisting or reading 
 * objects for later consumption. Files are encrypted for all read and write access with the
 * supplied algorithm. The supplied algorithm will need to be supported by default with the JDK.
 * 
 */
public class EncryptedFilePersistence {
	
	private static final Logger LOG = Logger.getLogger(EncryptedFilePersistence.class.getName());
	private final File file;
	private Cipher encryptCipher;
	private Cipher decryptCipher;
	private static final String DEFAULT_ALGORITHM = "DES";
	
	public EncryptedFilePersistence (String fileName, byte[] key){
		this(fileName, key, DEFAULT_ALGORITHM);
	}
	
	public EncryptedFilePersistence (String fileName, byte[] key, String algorithm){
		this(fileName, key, algorithm, null, null);
	}
	
	/**
	 * Configure the persistence.
	 * @param fileName - the name of the file on the file system
	 * @param key - the key used for encryption and decryption
	 * @param algorithm - the encryption algorithm used for both read and write access of the file
	 * @param mode - the mode of operation of the algorithm - see algorithm documentation, if this is undefined
	 *  then only the base algorithm name will be used and the JVM will pick a suitable default
	 * @param padding - the padding scheme for algorithm - see algorithm documentation
	 */
	public EncryptedFilePersistence (String fileName, byte[] key, String algorithm, String mode, String padding){
		file = new File(fileName);
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
			if (mode == null || padding == null){
				encryptCipher = Cipher.getInstance(algorithm);
				decryptCipher = Cipher.getInstance(algorithm);
			}
			else{	
				String transformation = algorithm + '/' + mode + '/' + padding;
				encryptCipher = Cipher.getInstance(transformation);
				decryptCipher = Cipher.getInstance(transformation);
			}
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
		    decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
		}
		catch (Exception e){
			throw new IllegalArgumentException("unable to initialize with provided arguments");
		}
	}

	/**
	 * Writes an object to this configurators file backing. 
	 */
	public void write (Object object) throws IOException{
		ObjectOutputStream stream = getOutStream();
		try {
			stream.writeObject(object);
		}
		catch (IOException e){
			LOG.info(e.toString());
			throwWrappingIO(e);
		}
		finally {
			IOTools.closeNullSafe(stream);
		}
	}
	
	/**
	 * Read an object from the file backing of this configurator.
	 */
	public Object read () throws IOException {
		ObjectInputStream stream = getInStream();
		Object object = null;
		try {
			object = stream.readObject();
		}
		catch (Exception e){
			LOG.severe(e.toString());
			throwWrappingIO(e);
		}
		finally {
			IOTools.closeNullSafe(stream);
		}
		return object;
	}

	private ObjectOutputStream getOutStream() throws IOException {
		ObjectOutputStream objectStream = null;
		try {
			FileOutputStream fileStream = new FileOutputStream(file);
			CipherOutputStream cipherStream =  new CipherOutputStream(fileStream, encryptCipher);
			GZIPOutputStream zipStream = new GZIPOutputStream(cipherStream);
			objectStream = new ObjectOutputStream(zipStream);
		}
		catch (Exception e){
			LOG.severe(StringTools.stackTrace(e));
			throwWrappingIO(e);
		}
		return objectStream;
	}
	
	private ObjectInputStream getInStream() throws IOException {
		ObjectInputStream objectStream = null;
		FileInputStream fileStream = null;
		try {
			fileStream = new FileInputStream(file);
			CipherInputStream cipherStream = new CipherInputStream(fileStream, decryptCipher);
			GZIPInputStream zipStream = new GZIPInputStream(cipherStream);
			objectStream = new ObjectInputStream(zipStream);
		}
		catch (Exception e){
			LOG.severe(StringTools.stackTrace(e));
			IOTools.closeNullSafe(fileStream);
			throwWrappingIO(e);
		}
		return objectStream;
	}

	private void throwWrappingIO(Exception e) throws IOException {
		throw new IOException(e);
	}


}
