/*
 * Callbacks fired around a whole archive run and around each entry.
 */
package kdw.common.system.file.archive;

public interface ArchiverListener {
	void archiveStart();

	void archiveEnd();

	void archiveFileStart(ArchiverEvent e);

	void archiveFileEnd(ArchiverEvent e);
}
