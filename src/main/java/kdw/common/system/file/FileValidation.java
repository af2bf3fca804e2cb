package kdw.common.system.file;

import java.io.File;
import java.io.IOException;

/**
 * Provide simple file validation methods
 *
 */
public class FileValidation {

	private static final String ERROR_CAN_NOT_READ = "can not read file: ";
	private static final String ERROR_CAN_NOT_WRITE = "can not write file: ";
	private static final String ERROR_NOT_EXISTS = "file does not exist: ";
	private static final String ERROR_NOT_DIRECTORY = "file is not a directory: ";
	private static final String ERROR_NULL = "file argument cannot be null";
	
	
	/**
	 * Checks for read access on a file.
	 * 
	 * @param file
	 *            the file to check
	 * @throws IOException
	 *             thrown if file is null, or does not exist, or cannot be read.
	 */
	public static void canRead(File file) throws IOException {
		canRead(file, ERROR_CAN_NOT_READ);
	}

	/**
	 * Checks for read access on a file.
	 * 
	 * @param file
	 *            the file to check
	 * @param baseMessage
	 *            informational string about file checked
	 * @throws IOException
	 */
	public static void canRead(File file, String baseMessage) throws IOException {
		notNull(file);
		// File.canRead is false for a missing file, so this also covers nonexistence.
		if (!file.canRead()) {
			throw new IOException(baseMessage + file.getAbsolutePath());
		}
	}

	/**
	 * Checks for write access to a file.
	 * 
	 * @param file the file to check
	 * @throws IOException thrown if file is null, or cannot be written.
	 */
	public static void canWrite(File file) throws IOException {
		canWrite(file, ERROR_CAN_NOT_WRITE);
	}

	    /**
	     * Checks for write access to a file.
	     * 
	     * @param file the file to check
	     * @param baseMessage information about file being checked
	     * @throws IOException thrown if specified file cannot be written access.
	     */
	public static void canWrite(final File file, String baseMessage) throws IOException {
		notNull(file);
		
		boolean canWrite = false;
		if (file.exists()) {
			canWrite = file.canWrite();
		} else {
			// check dir 
			File canonicalParent = file.getCanonicalFile().getParentFile();
			// A root path has no parent and is reported as not writable.
			canWrite = (canonicalParent != null) && canonicalParent.canWrite();
		}

		if (!canWrite) {
			throw new IOException(baseMessage + file.getAbsolutePath());
		}
	}
	
	public static void canReadAndWrite(File file) throws IOException {
		canRead(file);
		canWrite(file);
	}
	
	public static void canReadAndWrite(File file, String baseMessage) throws IOException {
		canRead(file, baseMessage );
		canWrite(file, baseMessage );
	}
	
	public static void isDirectory(File file) throws IOException {
		isDirectory(file, ERROR_NOT_DIRECTORY);
	}

	public static void isDirectory(File file, String baseMessage) throws IOException {
		notNull(file);
		if (!file.isDirectory()) {
			throw new IOException(baseMessage + file.getAbsolutePath());
		}
	}
	
	public static void isNotDirectory(File file) throws IOException {
		// Reuses the "not a directory" message even though the failure here is that the file is a
		// directory.
		isNotDirectory(file, ERROR_NOT_DIRECTORY );
	}

	public static void isNotDirectory(File file, String baseMessage) throws IOException {
		notNull(file);
		if (file.isDirectory()) {
			throw new IOException(baseMessage + file.getAbsolutePath());
		}
	}
	
	public static void exists(File file) throws IOException {
		exists(file, ERROR_NOT_EXISTS);
	}

	public static void exists(File file, String baseMessage) throws IOException {
		notNull(file);
		if (!file.exists()) {
			throw new IOException(baseMessage + file.getAbsolutePath());
		}
	}
	
	public static void notNull(File file) throws IOException {
		notNull(file, ERROR_NULL );
	}
	
	public static void notNull(File file, String baseMessage) throws IOException {
		if (file == null) {
			// Throws IOException rather than NullPointerException, so callers handle a null file
			// through their normal I/O path.
			throw new IOException(baseMessage );
		}
	}
	
}
