/*
 * Maps a file's extension, ignoring case, to a shared compression instance; instances for zip and
 * gz are registered once when the class loads. An unknown extension raises
 * IllegalArgumentException, so callers can test with isFileCompressionAvailable first.
 */
package kdw.common.system.file.compression;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kdw.common.system.file.FileNames;

/**
 * Returns compression service according to file extension, throws if extension is not supported
 */
public class FileCompressionFactory {
	/**
	 * Keys are lowercase. Each caller receives the same instance, so any state an implementation
	 * holds, such as the ZIP archiver's listener list, is shared by all callers.
	 */
	private static final Map<String, FileCompression> compressionMap = new HashMap<>();

	static {
		compressionMap.put(ZIPFileCompression.DEFAULT_EXTENSION, new ZIPFileCompression());
		compressionMap.put(GZIPFileCompression.DEFAULT_EXTENSION, new GZIPFileCompression());
	}

	public static FileCompression getInstanceFromFilename(File file) {
		if (file == null) {
			throw new IllegalArgumentException("file cannot be null");
		}
		String extension = FileNames.getExtension(file);
		return getInstanceFromExtension(extension);
	}

	public static FileCompression getInstanceFromExtension(String extension) {
		// Example: GZ becomes gz and maps to the GZIP service. A null extension fails here with
		// NullPointerException rather than the IllegalArgumentException below.
		extension = extension.toLowerCase();
		if (compressionMap.containsKey(extension)) {
			return compressionMap.get(extension);
		}
		throw new IllegalArgumentException("unsupported extension " + extension);
	}

	public static boolean isFileCompressionAvailable(File file) {
		if (file == null) {
			throw new IllegalArgumentException("file cannot be null");
		}
		String extension = FileNames.getExtension(file);
		// A null extension yields false instead of an exception.
		return extension != null && compressionMap.containsKey(extension.toLowerCase());
	}
}
