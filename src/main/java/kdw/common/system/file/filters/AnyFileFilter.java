/*
 * Accepts every file and directory by returning true unconditionally.
 */
package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

public class AnyFileFilter implements FileFilter {
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		return true;
	}
}
