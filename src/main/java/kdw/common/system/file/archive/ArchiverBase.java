/*
 * Holds the listener list shared by archiver implementations and passes each lifecycle event to
 * every registered listener, in the order they were added. A subclass calls notifyArchiveStart,
 * then a notifyFileStart/notifyFileEnd pair for each entry, then notifyArchiveEnd. The archive
 * operations themselves stay abstract.
 */
package kdw.common.system.file.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

abstract public class ArchiverBase implements Archiver {
	/**
	 * A plain LinkedList guarded by this object's monitor. The same listener may be added twice,
	 * and it is then called twice for each event.
	 */
	private final List<ArchiverListener> listeners = new LinkedList<>();

	@Override
	public synchronized void addArchiverListener(ArchiverListener l) {
		listeners.add(l);
	}

	@Override
	public synchronized void removeArchiverListener(ArchiverListener l) {
		// Removes only the first occurrence of a listener that was added more than once.
		listeners.remove(l);
	}

	/**
	 * Callbacks run while the lock is held and the list is being iterated. A listener must not add
	 * or remove listeners from inside a callback, and a slow listener blocks registration from
	 * other threads.
	 */
	protected synchronized void notifyArchiveStart() {
		for (ArchiverListener l : listeners) {
			l.archiveStart();
		}
	}

	protected synchronized void notifyArchiveEnd() {
		for (ArchiverListener l : listeners) {
			l.archiveEnd();
		}
	}

	protected synchronized void notifyFileStart(ArchiverEvent e) {
		for (ArchiverListener l : listeners) {
			l.archiveFileStart(e);
		}
	}

	protected synchronized void notifyFileEnd(ArchiverEvent e) {
		for (ArchiverListener l : listeners) {
			l.archiveFileEnd(e);
		}
	}

	@Override
	public abstract void archive(File archivedFile, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException;

	@Override
	public abstract void archive(OutputStream outStream, Set<File> filesToArchive, File baseDir, int archivePathOption) throws IOException;

	@Override
	public abstract int count(File archiveFile) throws IOException;

	@Override
	public abstract int count(InputStream inStream) throws IOException;

	@Override
	public abstract Set<File> list(File archiveFile) throws IOException;

	@Override
	public abstract Set<File> list(InputStream inStream) throws IOException;

	@Override
	public abstract Set<File> unarchive(File archiveFile, File unarchiveDir, int unarchivePathOption) throws IOException;

	@Override
	public abstract Set<File> unarchive(InputStream inStream, File unarchiveDir, int unarchivePathOption) throws IOException;
}
