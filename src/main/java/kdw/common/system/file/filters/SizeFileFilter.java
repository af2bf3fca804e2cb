/*
 * Accepts plain files whose length in bytes satisfies optional minimum, maximum and exact bounds,
 * and rejects every directory. Each bound is off while it holds -1, its default, so a new filter
 * accepts every non-directory file.
 */
package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;

public class SizeFileFilter implements FileFilter {
	private static final int INVALID_SIZE = -1;
	private long minSize = INVALID_SIZE;
	private long maxSize = INVALID_SIZE;
	private long exactSize = INVALID_SIZE;
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return false;
		}
		
		long size = file.length();
		if (minSize != INVALID_SIZE && size < minSize) {
			return false;
		}
		if (maxSize != INVALID_SIZE && size > maxSize) {
			return false;
		}
		
		// The bounds combine: with min 10 and max 100, a 50-byte file passes the range and is
		// accepted unless exact is set to some other size.
		return exactSize == INVALID_SIZE || size == exactSize;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(SizeFileFilter.class.getSimpleName());
		b.append(" ");
		b.append(" min=" + minSize);
		b.append(" max=" + maxSize);
		b.append(" exact=" + exactSize);
		return b.toString();
	}
	
	public long getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	public long getMinSize() {
		return minSize;
	}

	public void setMinSize(long minSize) {
		this.minSize = minSize;
	}

	public long getExactSize() {
		return exactSize;
	}

	public void setExactSize(long exactSize) {
		this.exactSize = exactSize;
	}
}
