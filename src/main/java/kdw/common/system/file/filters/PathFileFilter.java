package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kdw.common.string.StringTools;
import kdw.common.system.Conditions;

public class PathFileFilter implements FileFilter {
	private static final String ERROR_MESSAGE = "constructor parameter cannot be empty";
	/**
	 * Input paths are split only on forward slashes, whatever the platform separator.
	 */
	private static final String DIR_SEPARATOR = "/";
	protected boolean caseSensitive = true;
	protected final List<String> parentDirs = new ArrayList<String>();
	
	public PathFileFilter(String parentDirIn) {
		Conditions.checkArgument(StringTools.isNotEmpty(parentDirIn), ERROR_MESSAGE);
		
		if (parentDirIn.contains(DIR_SEPARATOR)) {
			// Empty parts are dropped, so "/a//b/" yields ["a","b"]; a string of only slashes
			// leaves the list empty.
			String[] parts = parentDirIn.split("\\" + DIR_SEPARATOR, 0);
			for (String part : parts) {
				if (StringTools.isNotEmpty(part)) {
					parentDirs.add(part);
				}
			}
		}
		else {
			parentDirs.add(parentDirIn);
		}
	}
	
	public PathFileFilter(List<String> parentDirsIn) {
		// Elements are not checked, so a null entry would fail later in the comparison.
		Conditions.checkArgument((parentDirsIn != null && !parentDirsIn.isEmpty()), ERROR_MESSAGE);
		parentDirs.addAll(parentDirsIn);
	}
	
	/**
	 * Extract the file path as individual directories.  Then match path
	 * elements contiguously (as a matching group) preserving the 
	 * group order in the supplied parent dir list.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(File file) {
		// Builds the path root-first by prepending each name while walking up; the file's own name
		// is included, so the last configured element may match it.
		List<String> list = new LinkedList<String>();
		File parent = file;
		while (parent != null) {
			// add at front, then you will get parents in order
			list.add(0, parent.getName());
			// No contiguous match is possible until the list is at least as long as the filter
			// list.
			if (list.size() < parentDirs.size()) {
				parent = parent.getParentFile();
				continue;
			}
			// check for match at this list size (only tested when size is
			//   larger than or equal to filter array size)
			if (isMatchYet(list)) {
				return true;
			}
			parent = parent.getParentFile();
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(this.getClass().getSimpleName());
		buffer.append(' ');
		buffer.append(" parentPath = " + StringTools.toString(parentDirs, DIR_SEPARATOR));
		return buffer.toString();
	}
	
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean isCaseSensitive) {
		this.caseSensitive = isCaseSensitive;
	}
	
	public List<String> getParentDirs() {
		return Collections.unmodifiableList(parentDirs);
	}
	
	/**
	 * Test whether the test path contains all parentDir elements of this
	 * filter as a contiguous group, in the same order.
	 * 
	 * @param testPath (list of strings) 
	 * @return boolean
	 */
	private boolean isMatchYet(List<String> testPath) {
		final int testSize = testPath.size();
		final int filterSize = parentDirs.size();
		
		// Tries every start offset, e.g. 5 path elements and 2 filter elements give offsets 0 to
		// 3.
		for (int index = 0; index < ((testSize - filterSize) + 1); index++) {
			
			for (int j = 0; j < filterSize; j++) {
				String parentDir = parentDirs.get(j);
				if (!compareWithCurrentCaseSensitivity(parentDir, testPath.get(index + j))) {
					break;
				}
				if (j == (filterSize - 1)) {
					// if last position index of filter array matched, full 
					//   matching subgroup was found (as contiguous elements)
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Arguments are passed in both orders across the filters; s1 must be non-null.
	 */
	protected boolean compareWithCurrentCaseSensitivity(String s1, String s2) {
		if (caseSensitive) {
			return (s1.equals(s2));
		}
		else {
			return (s1.equalsIgnoreCase(s2));
		}
	}
}
