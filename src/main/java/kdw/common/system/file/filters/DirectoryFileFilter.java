package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * Accept only directories with a certain base file name.  
 * This can be checked in a case-sensitive or case insensitive manner.
 */
public class DirectoryFileFilter implements FileFilter {
	private String name;
	private boolean caseSensitive = true;
	
	/**
	 * With no name, every directory is accepted.
	 */
	public DirectoryFileFilter() {
	}
	
	public DirectoryFileFilter(String dirName) {
		this.name = dirName;
	}
	
	public DirectoryFileFilter(String dirName, boolean isCaseSensitive) {
		this(dirName);
		this.caseSensitive = isCaseSensitive;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		// Plain files and paths that do not exist are rejected before any name test.
		if (!file.isDirectory()) {
			return false;
		}
		
		// wildcard
		if (this.name == null) {
			return true;
		}
		
		// do name matching test
		if (this.caseSensitive) {
			// Compares only the last path element, e.g. "src" matches "/a/b/src" but not
			// "/a/src/b".
			return (file.getName().equals(this.name));
		}
		else {
			return (file.getName().equalsIgnoreCase(this.name));
		}
	}
}
