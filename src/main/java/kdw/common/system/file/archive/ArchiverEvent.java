/*
 * Immutable value passed to listeners. It names the archiver that raised it, the file being
 * written or extracted, and that file's size in the archive.
 */
package kdw.common.system.file.archive;

import java.io.File;

public class ArchiverEvent {
	private final Archiver source;
	private final File file;
	private final long sizeCompressed;

	/**
	 * No argument is checked, so any of them may be null.
	 */
	public ArchiverEvent(Archiver sourceIn, File fileIn, long sizeCompressed) {
		source = sourceIn;
		file = fileIn;
		this.sizeCompressed = sizeCompressed;
	}

	public File getFile() {
		return file;
	}

	public Archiver getSource() {
		return source;
	}

	/**
	 * Size in archive<br>
	 * Only provided for {@link ArchiverListener#archiveFileEnd(ArchiverEvent)},
	 * -1 for {@link ArchiverListener#archiveFileStart(ArchiverEvent)}
	 */
	public long getSizeCompressed() {
		return sizeCompressed;
	}
}
