/*
 * Accepts files by their age in seconds since last modification, checked against optional minimum
 * and maximum ages. Each limit is ignored while it holds -1, its default.
 */
package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * File last modified age filter.
 */
public class TimeFileFilter implements FileFilter {
	private static final long DEFAULT_INVALID = -1L;
	private long minimumAgeSecs = DEFAULT_INVALID;
	private long maximumAgeSecs = DEFAULT_INVALID;
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		boolean oldEnough = true;
		boolean youngEnough = true;
		
		// GMT
		final double ageSecs = (System.currentTimeMillis() - file.lastModified()) / 1000.0;
		// Age is in fractional seconds, so a file modified 1500 ms ago has age 1.5, which passes a
		// minimum of 1 but fails a maximum of 1.
		if (minimumAgeSecs != DEFAULT_INVALID) {
			oldEnough = ageSecs >= minimumAgeSecs;
		}
		
		if (maximumAgeSecs != DEFAULT_INVALID) {
			youngEnough = ageSecs <= maximumAgeSecs;
		}
		
		return (oldEnough && youngEnough);
	}
	
	public long getMaximumAgeSecs() {
		return maximumAgeSecs;
	}

	public void setMaximumAgeSecs(long maximumAge) {
		this.maximumAgeSecs = maximumAge;
	}

	public long getMinimumAgeSecs() {
		return minimumAgeSecs;
	}

	public void setMinimumAgeSecs(long minimumAge) {
		this.minimumAgeSecs = minimumAge;
	}
}
