package kdw.common.system.file.compression;

import java.io.File;
import java.io.IOException;

/**
 * Single file compression
 * Only files, no archiving/folders
 */
public interface FileCompression {
	public void compress(File srcFile, File dstFile) throws IOException;

	public void uncompress(File srcFile, File dstFile) throws IOException;

	/**
	 * Compress file using default extension
	 */
	public File compress(File file) throws IOException;

	/**
	 * Uncompress file and remove default extension, if possible
	 */
	public File uncompress(File file) throws IOException;

	public String getDefaultExtension();
}
