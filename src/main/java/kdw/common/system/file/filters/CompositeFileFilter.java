package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Combines delegate filters with AND, OR or XOR; delegates run in insertion order and duplicates
 * are dropped by the set.
 */
public class CompositeFileFilter implements FileFilter {
	public static final int LOGIC_AND = 1;
	public static final int LOGIC_OR = 2;
	public static final int LOGIC_XOR = 3;
	
	/**
	 * With no delegates, accept returns this flag and the logic operation is not consulted.
	 */
	private boolean acceptOnEmptyDelegateList = true;
	/**
	 * Any value other than the three LOGIC constants makes accept return false for every file once
	 * a delegate exists.
	 */
	private int logicOperation = CompositeFileFilter.LOGIC_AND;
	private final Set<FileFilter> filterSet = new LinkedHashSet<FileFilter>();
	
	public CompositeFileFilter() {}
	
	public CompositeFileFilter(FileFilter... fileFilters) {
		// A null varargs array leaves the set empty; individual null elements are still added and
		// would fail in accept.
		if (fileFilters != null) {
			this.filterSet.addAll(Arrays.asList(fileFilters));
		}
	}
	
	public CompositeFileFilter(int operation) {
		this.logicOperation = operation;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean accept(File file) {
		
		if (this.filterSet.size() == 0) {
			return acceptOnEmptyDelegateList;
		}
		
		int foundCount = 0;
		
		for (FileFilter filter : this.filterSet) {
			if (filter.accept(file)) {
				foundCount++;
				// OR stops at the first accepting delegate, so later delegates are never called.
				if (this.logicOperation == LOGIC_OR) {
					return true;
				}
				// XOR means exactly one delegate accepts, so a second acceptance decides the
				// result early.
				if (this.logicOperation == LOGIC_XOR && foundCount > 1) {
					return false;
				}
			}
			else {
				// AND stops at the first rejecting delegate.
				if (this.logicOperation == LOGIC_AND) {
					return false;
				}
			}
		}
		
		if (this.logicOperation == LOGIC_XOR && foundCount == 1) {
			return true;
		}
		// Reaching here under AND means every delegate accepted, so the count always equals the
		// set size.
		if (this.logicOperation == LOGIC_AND && foundCount == this.filterSet.size()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Add a {@link FileFilter} instance to this composite filter
	 * 
	 * @param filter FileFilter
	 */
	public void addFilter(FileFilter filter) {
		this.filterSet.add(filter);
	}
	
	/**
	 * Add more filters to this composite filter
	 * 
	 * @param filterSetIn Set&lt;FileFilter&gt;
	 */
	public void addFilters(Set<FileFilter> filterSetIn) {
		this.filterSet.addAll(filterSetIn);
	}
	
	/**
	 * Return an unmodifiable copy of the delegate list
	 * 
	 * @return Set&lt;FileFilter&gt;
	 */
	public Set<FileFilter> getFilterSet() {
		return Collections.unmodifiableSet(filterSet);
	}
	
	/**
	 * Return the logic operation for this composite filter.
	 * 
	 * @return int (LOGIC_AND, LOGIC_OR, LOGIC_XOR)
	 */
	public int getLogicOperation() {
		return logicOperation;
	}
	
	/**
	 * Set the logic operation.
	 * 
	 * @param logicOperation (LOGIC_AND, LOGIC_OR, LOGIC_XOR)
	 */
	public void setLogicOperation(int logicOperation) {
		this.logicOperation = logicOperation;
	}
	
	/**
	 * Return whether an empty delegate list matches everything or not.
	 * 
	 * @return boolean
	 */
	public boolean isAcceptOnEmptyDelegateList() {
		return acceptOnEmptyDelegateList;
	}
	
	/**
	 * If no delegate filters exist, then all files are accepted.
	 * 
	 * @param acceptOnEmptyDelegateList boolean
	 */
	public void setAcceptOnEmptyDelegateList(boolean acceptOnEmptyDelegateList) {
		this.acceptOnEmptyDelegateList = acceptOnEmptyDelegateList;
	}
}
