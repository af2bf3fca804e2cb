/*
 * Writes and reads ZIP data through the JAR stream classes: a set of files becomes entries, and
 * entries become files under a target directory. The File-based methods only open a stream and
 * delegate to the stream-based ones. The stream-based methods do the work and raise listener
 * events: one archive start, a file start and usually a file end for each entry, and an archive
 * end only when the run completes without an exception. Separators in written entry names are
 * converted to '/', and extraction rejects any entry whose canonical target falls outside the
 * target directory.
 */
package kdw.common.system.file.archive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import kdw.common.io.IOTools;
import kdw.common.string.StringTools;
import kdw.common.system.file.FileIO;
import kdw.common.system.file.FileNames;

public class ZIPArchiver extends ArchiverBase implements Archiver {
	/**
	 * ZIP entry names use '/' on every platform. The same separator is appended to directory names
	 * so that the entry reads back as a directory.
	 */
	private static final String FILE_SEPARATOR = "/";

	public ZIPArchiver() {
	}

	@Override
	public void archive(OutputStream outStream, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException {
		// This check runs before notifyArchiveStart, so this bad call raises no events. Other
		// invalid options are caught only inside the loop, after the start event; with an empty
		// set they are never rejected and an empty archive is written.
		if (archivePathOption == ARCHIVE_RELATIVE_DIRS && baseDir == null) {
			throw new IllegalArgumentException("baseDir must be set with relative path archive option");
		}
		notifyArchiveStart();
		// Closing the JarOutputStream writes the ZIP central directory and also closes the
		// caller's outStream.
		try (JarOutputStream jarOutStream = new JarOutputStream(outStream)) {
			// Entries follow the set's iteration order. A directory in the set yields only its own
			// entry; its contents go in only if they are in the set themselves.
			for (File currentFile : filesToArchive) {
				// size unknown because not compressed yet
				notifyFileStart(new ArchiverEvent(this, currentFile, -1));
				// check absolute vs relative path archive mode
				String pathName;
				if (archivePathOption == ARCHIVE_IGNORE_DIRS) {
					pathName = currentFile.getName();
				} else if (archivePathOption == ARCHIVE_ABSOLUTE_DIRS) {
					pathName = currentFile.getAbsolutePath();
				} else if (archivePathOption == ARCHIVE_RELATIVE_DIRS) {
					File relativeFile = FileNames.resolveRelative(baseDir, currentFile);
					pathName = relativeFile.getPath();
				} else {
					throw new IllegalArgumentException("invalid path option");
				}
				// ensure only '/' is written as separator to the zip file
				pathName = StringTools.replaceAll(pathName, "\\", FILE_SEPARATOR);
				JarEntry jarEntry;
				if (currentFile.isDirectory()) {
					// Example: directory docs becomes the entry name docs/, which
					// ZipEntry.isDirectory reports as a directory on reading. The entry carries no
					// data.
					pathName += FILE_SEPARATOR;
					// create empty jar entry
					jarEntry = new JarEntry(pathName);
					jarOutStream.putNextEntry(jarEntry);
				} else {
					jarEntry = new JarEntry(pathName);
					jarOutStream.putNextEntry(jarEntry);
					IOTools.pipe(new FileInputStream(currentFile), jarOutStream, true, false);
				}
				jarOutStream.closeEntry();
				// The compressed size is read after closeEntry, once the entry's data has been
				// written and its sizes are known.
				notifyFileEnd(new ArchiverEvent(this, currentFile, jarEntry.getCompressedSize()));
			}
		}
		notifyArchiveEnd();
	}

	@Override
	public Set<File> unarchive(InputStream inStream, File unarchiveDir, int unarchivePathOption) throws IOException {
		JarInputStream jarInStream = null;
		FileOutputStream outStream = null;
		// The LinkedHashSet keeps extraction order and holds each target file once. Two entries
		// that map to the same file count once, and the later one overwrites the earlier.
		Set<File> results = new LinkedHashSet<>();
		notifyArchiveStart();
		try {
			BufferedInputStream buffStream = new BufferedInputStream(inStream);
			jarInStream = new JarInputStream(buffStream);
			JarEntry zipEntry;
			// Each getNextJarEntry call positions the stream on that entry's data, which pipe then
			// reads up to the end of the entry.
			while ((zipEntry = jarInStream.getNextJarEntry()) != null) {
				String entryName = zipEntry.getName();
				// This raw name is used only by the include-dirs branch. Both branches below
				// replace it with a path under unarchiveDir.
				File entryFile = new File(entryName);
				if (unarchivePathOption == UNARCHIVE_IGNORE_DIRS) {
					// keep only the file name, placed directly in the target dir
					entryFile = new File(unarchiveDir.getAbsolutePath(), FileNames.getNameFromFullPath(entryName));
				} else if (unarchivePathOption == UNARCHIVE_INCLUDE_DIRS) {
					// resolve entries, absolute ones too, against the target dir
					entryFile = new File(unarchiveDir.getAbsolutePath(), entryFile.getPath());
				} else {
					// An invalid option is detected only at the first entry, after
					// notifyArchiveStart. An archive with no entries returns an empty set for any
					// option.
					throw new IllegalArgumentException("invalid path option");
				}
				// The check runs before anything is created for this entry, so an escaping entry
				// stops the run without being written. Entries extracted earlier stay on disk.
				ensureInsideDir(unarchiveDir, entryFile, entryName);
				notifyFileStart(new ArchiverEvent(this, entryFile, -1));
				// Directory entries raise a file start but no file end, and they are not added to
				// the result. With UNARCHIVE_IGNORE_DIRS nothing is created for them.
				if (zipEntry.isDirectory()) {
					if (unarchivePathOption != UNARCHIVE_IGNORE_DIRS) {
						FileIO.createDirectory(entryFile);
					}
					continue;
				}
				// not a directory
				File parentDir = entryFile.getParentFile();
				// Parent directories are created on demand. This covers archives that have no
				// separate directory entries, or that list a file before its directory.
				if (parentDir != null && !parentDir.exists()) {
					FileIO.createDirectory(parentDir);
				}
				results.add(entryFile);
				// FileOutputStream truncates any existing file at this path.
				outStream = new FileOutputStream(entryFile);
				IOTools.pipe(jarInStream, outStream, false, true);
				notifyFileEnd(new ArchiverEvent(this, entryFile, zipEntry.getCompressedSize()));
			}
		} finally {
			IOTools.closeNullSafe(jarInStream, outStream);
		}
		notifyArchiveEnd();
		return results;
	}

	/**
	 * Compares canonical paths, which resolve '..' and symbolic links. Example: dir /tmp/out with
	 * entry ../x gives /tmp/x, which fails the prefix test and throws. Adding the separator to the
	 * prefix keeps /tmp/outside from passing as inside /tmp/out. A target equal to dir itself is
	 * accepted.
	 */
	private static void ensureInsideDir(File dir, File file, String entryName) throws IOException {
		String basePath = dir.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		// A root such as / already ends with the separator, so it is not doubled.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("archive entry resolves outside target dir: " + entryName);
		}
	}

	@Override
	public int count(InputStream inStream) throws IOException {
		// Counts distinct entry names, because list collects them in a set; a duplicated name
		// counts once.
		return list(inStream).size();
	}

	@Override
	public Set<File> list(InputStream inStream) throws IOException {
		Set<File> results = new LinkedHashSet<>();
		JarInputStream jarInStream = null;
		try {
			BufferedInputStream buffStream = new BufferedInputStream(inStream);
			jarInStream = new JarInputStream(buffStream);
			JarEntry entry;
			while ((entry = jarInStream.getNextJarEntry()) != null) {
				// Directory entries are listed too. Names are not resolved against any directory,
				// and File normalizes each stored name for the platform, dropping a directory's
				// trailing '/'.
				results.add(new File(entry.getName()));
			}
		} finally {
			// Closing the JarInputStream also closes the caller's stream.
			IOTools.closeNullSafe(jarInStream);
		}
		return results;
	}

	@Override
	public void archive(File archivedFile, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException {
		// The output file is created or truncated before archiving starts, and it is closed here
		// even if archiving throws.
		try (FileOutputStream outStream = new FileOutputStream(archivedFile)) {
			archive(outStream, filesToArchive, baseDir, archivePathOption);
		}
	}

	@Override
	public Set<File> unarchive(File archiveFile, File unarchiveDir, int unarchivePathOption) throws IOException {
		// The FileInputStream opened here is closed when the stream-based unarchive closes its
		// JarInputStream.
		return unarchive(new FileInputStream(archiveFile), unarchiveDir, unarchivePathOption);
	}

	@Override
	public int count(File archiveFile) throws IOException {
		return list(archiveFile).size();
	}

	@Override
	public Set<File> list(File archiveFile) throws IOException {
		return list(new BufferedInputStream(new FileInputStream(archiveFile)));
	}
}
