package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * Accept only files with a certain base file name.  This can be checked
 * in a case-sensitive or case insensitive manner.
 */
public class NotDirectoryFileFilter implements FileFilter {
	private String name;
	private boolean caseSensitive = true;
	
	/**
	 * With no name, every non-directory is accepted.
	 */
	public NotDirectoryFileFilter() {
	}
	
	public NotDirectoryFileFilter(String fileName) {
		this.name = fileName;
	}
	
	public NotDirectoryFileFilter(String fileName, boolean isCaseSensitive) {
		this(fileName);
		this.caseSensitive = isCaseSensitive;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		// Only directories are rejected here, so a path that does not exist still reaches the name
		// test.
		if (file.isDirectory()) {
			return false;
		}
		
		// wildcard
		if (this.name == null) {
			return true;
		}
		
		// do name matching test
		if (this.caseSensitive) {
			return (file.getName().equals(this.name));
		}
		else {
			return (file.getName().equalsIgnoreCase(this.name));
		}
	}
}
