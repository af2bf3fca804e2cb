package kdw.common.system.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kdw.common.system.file.filters.DirectoryFileFilter;

/**
 * find files recursively in a directory.
 * 
 */
public final class FileFind {

	/**
	 * Shared by both the listing step and the descent step when no path filter is given, so every
	 * directory is entered and every matching directory is also reported.
	 */
	private static final FileFilter ANY_DIR_FILTER = new DirectoryFileFilter();

	/**
	 * searches directory tree for files and directories meeting criteria implied by
	 * the fileFilter. Directories are searched with an implicit directory filter.
	 * 
	 * @param startDir - directory to start search
	 * @param filter    - filter for any type of file
	 * @param maxDepth - maximum depth to recurse into sub-tree(s). Value 0 means
	 *                 only search in current directory, 1 means examine files in
	 *                 current directory plus one level deeper in sub-directory(s).
	 *                 -1 means recursive to any depth
	 * @return list of files that meet the filter criteria
	 */
	public static List<File> find(File startDir, FileFilter filter,
			                      int maxDepth) {
		validateArgs(startDir, filter);
		List<File> resultFiles = new ArrayList<File>();
		// Matches go into the list before the recursion descends, so entries of a directory always
		// precede those of its subdirectories.
		boolean depthFirst = false;
		boolean findOnlyOneMatch = false;
		// Depth starts at 0 for startDir, so maxDepth 0 lists startDir only and maxDepth 1 also
		// lists its immediate subdirectories.
		findRecursive(resultFiles, startDir, ANY_DIR_FILTER, filter,
				      maxDepth, findOnlyOneMatch, depthFirst, 0);
		return resultFiles;
	}

	/**
	 * Searches subtree for files and directories meeting criteria. Typically this
	 * api is used to find specific directories that meet criteria. The fileFilter
	 * will be used as the criteria to identify/find specific directories.
	 * 
	 * @param startDir   - directory to start search
	 * @param pathFilter - used to determine which directories will be further
	 *                   processed, only directories meeting criteria will be
	 *                   searched
	 * @param fileFilter - filter for any type of file in the sub-tree being
	 *                   searched
	 * @param maxDepth   - maximum depth to recurse into sub-tree(s). Value 0 means
	 *                   only search in current directory, 1 means examine files in
	 *                   current directory plus one level deeper in sub-directory(s).
	 *                   -1 means recursive to any depth
	 * @return list of files that meet the filter criteria
	 */
	public static List<File> find(File startDir, FileFilter pathFilter, FileFilter fileFilter,
			int maxDepth) {
		// Only fileFilter is checked here; a null pathFilter is not rejected and fails later when
		// it is first applied.
		validateArgs(startDir, fileFilter);
		List<File> resultFiles = new ArrayList<File>();
		boolean depthFirst = false;
		boolean findOnlyOneMatch = false;
		findRecursive(resultFiles, startDir, pathFilter, fileFilter,
				      maxDepth, findOnlyOneMatch, depthFirst, 0);
		return resultFiles;
	}

	/**
	 * find first file within directory and its child directories that meets filter
	 * criteria. Note: search order is not guaranteed. Currently preorder.
	 * 
	 * @param startDir
	 *            - directory to start search from
	 * @param filter
	 *            - filter to apply to directory tree search
	 * @param maxDepth
	 *            - maximum depth to recurse into sub-tree(s). Value 0 means only
	 *            search in current directory, 1 means examine files in current
	 *            directory plus one level deeper in sub-directory(s). -1 means
	 *            recursive to any depth
	 * @return first file that meets criteria or null if none
	 */
	public static File findFirst(File startDir, FileFilter filter,
			int maxDepth) {
		validateArgs(startDir, filter);
		List<File> resultFiles = new ArrayList<File>();
		boolean depthFirst = false;
		// Stops adding further matches once one directory has yielded at least one match, though
		// that directory may contribute several.
		boolean findOnlyOneMatch = true;
		findRecursive(resultFiles, startDir, ANY_DIR_FILTER, filter,
				      maxDepth, findOnlyOneMatch, depthFirst, 0);
		if (resultFiles.size() == 0)
			return null;
		// The first element is the first match of the first directory, in preorder, that matched
		// at all.
		return resultFiles.iterator().next();
	}

	/**
	 * recursively searches for files and directories meeting filter criteria.
	 * 
	 * @param files
	 * @param startDir
	 * @param pathFilter
	 * @param fileFilter
	 * @param maxDepth
	 * @param findOnlyOneMatch
	 * @param depthFirst
	 * @param depth
	 */
	private static void findRecursive(Collection<File> files, File startDir, 
			                          FileFilter pathFilter, FileFilter fileFilter,
			                          int maxDepth, boolean findOnlyOneMatch, boolean depthFirst,
			                          int depth) {

		if (!depthFirst) {
			// A directory accepted by fileFilter is reported only if pathFilter also accepts it;
			// plain files need only fileFilter.
			for (File localFile : listFiles(startDir, fileFilter)) {
				if (localFile.isFile() || pathFilter.accept(localFile)) {
					files.add(localFile);
				}
			}

			// Returns only from this level; the callers still go on to later sibling directories,
			// which add nothing more in preorder only because this check repeats at the top of
			// each call.
			if (findOnlyOneMatch && files.size() > 0)
				return;
		}

		// A negative maxDepth removes the limit. Example: with maxDepth 2, calls at depth 0 and 1
		// descend and the call at depth 2 only lists.
		if (depth < maxDepth || maxDepth < 0) {
			for (File dir : listFiles(startDir, pathFilter)) {
				findRecursive(files, dir, pathFilter, fileFilter, maxDepth, findOnlyOneMatch,
						      depthFirst, depth + 1);
			}
		}

		// Postorder branch; none of the public methods pass true, so results are currently always
		// preorder.
		if (depthFirst) {
			for (File localFile : listFiles(startDir, fileFilter)) {
				if (localFile.isFile() || pathFilter.accept(localFile)) {
					files.add(localFile);
				}
			}
			if (findOnlyOneMatch && files.size() > 0)
				return;
		}
	}

	/**
	 * listFiles gives null for a directory that cannot be read, or for a file; neither has
	 * entries to search.
	 */
	private static File[] listFiles(File dir, FileFilter filter) {
		File[] files = dir.listFiles(filter);
		return (files == null) ? new File[0] : files;
	}

	private static void validateArgs(File startDir, FileFilter filter) {
		if (filter == null) {
			throw new IllegalArgumentException("File filter must be specified");
		}

		// A null startDir is reported as "does not exist" rather than as a null argument.
		if (startDir == null || !startDir.exists()) {
			throw new IllegalArgumentException("directory does not exist " + startDir);
		}

		if (!startDir.isDirectory()) {
			throw new IllegalArgumentException("not a directory " + startDir);
		}
	}
}
