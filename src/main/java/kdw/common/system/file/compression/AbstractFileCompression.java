/*
 * Adds the forms of compress and uncompress that derive the output name, built on the two-file
 * forms a subclass implements, by adding or stripping the subclass's default extension.
 */
package kdw.common.system.file.compression;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

abstract public class AbstractFileCompression implements FileCompression {
	protected static final int BUFFER_SIZE = 2048;
	protected static final Logger LOG = Logger.getLogger(AbstractFileCompression.class.getName());

	@Override
	public File compress(File file) throws IOException {
		// Example: /data/log.txt with extension gz is written to /data/log.txt.gz. A relative name
		// becomes absolute here.
		File outFile = addExtension(file);
		compress(file, outFile);
		return outFile;
	}

	@Override
	public File uncompress(File file) throws IOException {
		File outFile = removeExtension(file);
		uncompress(file, outFile);
		return outFile;
	}

	private File addExtension(File inFile) {
		String newName = inFile.getAbsolutePath() + "." + getDefaultExtension();
		return new File(newName);
	}

	private File removeExtension(File inFile) {
		String name = inFile.getAbsolutePath();
		String extension = getDefaultExtension().toUpperCase();
		// The match ignores case, so /d/a.GZ becomes /d/a. Without the extension the same path is
		// returned, and uncompress then targets its own source.
		if (name.toUpperCase().endsWith("." + extension)) {
			name = name.substring(0, name.length() - extension.length() - 1);
		}
		return new File(name);
	}
}
