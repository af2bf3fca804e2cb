package kdw.common.system.file.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

/**
 * Stream-based archiver interface
 */
public interface Archiver {
	/**
	 * Store only the file name, parent directories are dropped
	 */
	public static final int ARCHIVE_IGNORE_DIRS = 0;
	/**
	 * Modify file path to absolute (see {@link File#getAbsolutePath()})<br>
	 */
	public static final int ARCHIVE_ABSOLUTE_DIRS = 1;
	/**
	 * Resolve file paths relative to base dir (mandatory for this option)
	 */
	public static final int ARCHIVE_RELATIVE_DIRS = 2;
	/**
	 * Do unpack all compressed files into given dir<br>
	 * Directory entries are skipped
	 */
	public static final int UNARCHIVE_IGNORE_DIRS = 10;
	/**
	 * Create sub directories for all compressed entries
	 */
	public static final int UNARCHIVE_INCLUDE_DIRS = 11;

	public void archive(File archivedFile, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException;

	public void archive(OutputStream outStream, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException;

	public Set<File> unarchive(File archiveFile, File unarchiveDir, int unarchivePathOption) throws IOException;

	public Set<File> unarchive(InputStream inStream, File unarchiveDir, int unarchivePathOption) throws IOException;

	public int count(File archiveFile) throws IOException;

	public int count(InputStream inStream) throws IOException;

	public Set<File> list(File archiveFile) throws IOException;

	public Set<File> list(InputStream inStream) throws IOException;

	public void addArchiverListener(ArchiverListener archiverListener);

	public void removeArchiverListener(ArchiverListener archiverListener);
}
