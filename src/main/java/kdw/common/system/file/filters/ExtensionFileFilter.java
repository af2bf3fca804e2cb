/*
 * Accepts plain files whose name ends in a dot followed by one of a set of extensions. Directories
 * skip the extension check and are accepted only when the acceptDirectories flag is set. Matching
 * is case sensitive unless that flag is cleared, in which case both the name and each extension
 * are upper-cased before comparing.
 */
package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts files by extension; directories are accepted only if
 * acceptDirectories is set.
 */
public class ExtensionFileFilter implements FileFilter {
	private Set<String> extensions = new HashSet<String>();
	private boolean caseSensitive = true;
	private boolean acceptDirectories = false;
	
	public ExtensionFileFilter() {
	}
	
	public ExtensionFileFilter(String extension) {
		this.extensions.add(extension);
	}
	
	public ExtensionFileFilter(String extension, boolean caseSensitiveIn) {
		this(extension);
		this.caseSensitive = caseSensitiveIn;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File pathname) {
		if (pathname.isDirectory()) {
			return this.acceptDirectories;
		}
		
		String fileName = pathname.getName();
		
		// check for matching extensions
		for (String extension : this.extensions) {
			// Upper-casing both sides lets extension "txt" match "notes.TXT" when
			// case-insensitive, and the prepended dot stops "txt" from matching a name like
			// "mytxt".
			String comparedExtension = (this.caseSensitive ? extension : extension.toUpperCase());
			String comparedName = (this.caseSensitive ? fileName : fileName.toUpperCase());
			if (comparedName.endsWith("." + comparedExtension)) {
				return true;
			}
		}
		
		// An empty extension set rejects every non-directory file.
		return false;
	}

	public Set<String> getExtensions() {
		return extensions;
	}

	public void setExtensions(Set<String> set) {
		this.extensions = new HashSet<String>(set);
	}
	
	public void addExtension(String extension) {
		this.extensions.add(extension);
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public boolean isAcceptDirectories() {
		return acceptDirectories;
	}

	public void setAcceptDirectories(boolean acceptDirectories) {
		this.acceptDirectories = acceptDirectories;
	}
}
