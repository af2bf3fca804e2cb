package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

import kdw.common.system.Conditions;

/**
 * Accept only files NOT found in an associated container (i.e. filter) class.
 */
public final class NegativeFileFilter implements FileFilter {
	/**
	 * Never null; the constructor enforces it.
	 */
	private final FileFilter primaryFilter;
	
	/**
	 * Primary constructor.
	 * 
	 * @param filterIn FileFilter
	 */
	public NegativeFileFilter(FileFilter filterIn) {
		Conditions.checkNotNull(filterIn, "filter cannot be null");
		this.primaryFilter = filterIn;
	}
	
	/** {@inheritDoc} */
	@Override
	public final boolean accept(File file) {
		// Directories and missing paths are inverted too, so a filter rejecting them makes this
		// accept them.
		return !primaryFilter.accept(file);
	}
}
