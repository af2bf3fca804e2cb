/*
 * Treats a ZIP archive that holds exactly one file as a compressed form of that file. It delegates
 * to a ZIP archiver that stores only the bare file name.
 */
package kdw.common.system.file.compression;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import kdw.common.system.file.FileMovement;
import kdw.common.system.file.archive.Archiver;
import kdw.common.system.file.archive.ZIPArchiver;

public class ZIPFileCompression extends AbstractFileCompression implements FileCompression {
	private final Archiver zipService = new ZIPArchiver();
	public static final String DEFAULT_EXTENSION = "zip";

	public ZIPFileCompression() {
	}

	@Override
	public void compress(File srcFile, File dstFile) throws IOException {
		Set<File> toCompressFiles = new HashSet<>();
		toCompressFiles.add(srcFile);
		// baseDir may be null because the ignore-dirs option never resolves relative paths. A
		// directory passed as srcFile yields a single directory entry.
		zipService.archive(dstFile, toCompressFiles, null, Archiver.ARCHIVE_IGNORE_DIRS);
	}

	@Override
	public void uncompress(File srcFile, File dstFile) throws IOException {
		// unzip to dest dir (ignore all paths)
		Set<File> results = zipService.unarchive(srcFile, dstFile.getParentFile(), Archiver.UNARCHIVE_IGNORE_DIRS);
		// Directory entries are not counted. The check runs after extraction, so when there are
		// two or more files they are already written into the parent directory by the time this
		// throws.
		if (results.size() != 1) {
			throw new IOException("expected one file in archive " + srcFile.getAbsolutePath());
		}
		File f = results.iterator().next();
		// Example: /d/a.txt.zip holding x/a.txt is extracted to /d/a.txt and then moved to
		// dstFile.
		FileMovement.move(f, dstFile);
	}

	@Override
	public String getDefaultExtension() {
		return DEFAULT_EXTENSION;
	}
}
