package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.ListIterator;

/**
 * Matches against 1 or more parent directories in a file's directory path.
 */
public class ParentPathFileFilter extends PathFileFilter implements FileFilter {
	public ParentPathFileFilter(String parentDirIn) {
		super(parentDirIn);
	}
	
	public ParentPathFileFilter(List<String> parentDirsIn) {
		super(parentDirsIn);
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		// Walks upward from the file's parent, comparing the last configured name with the nearest
		// parent, e.g. ["a","b"] matches "/x/a/b/f.txt".
		File parent = file;
		for (ListIterator<String> iterator = parentDirs.listIterator(parentDirs.size()); iterator.hasPrevious(); ) {			
			String dirName = iterator.previous();
			parent = parent.getParentFile();
			// beyond root level, can't go any further up
			if (parent == null) {
				// A path shorter than the configured list cannot match.
				return false;
			}
			
			if (!compareWithCurrentCaseSensitivity(parent.getName(), dirName)) {
				return false;
			}
		}
		
		return true;
	}
}
