package kdw.common.system.file.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kdw.common.string.StringTools;

/**
 * This file filter can match against the complete absolute path, just the 
 * parent directory path, or the filename only.  Case sensitive or case
 * insensitive matching can be applied.
 * 
 * Matching can happen against just the filename or against the full absolute
 * path of the given file.
 */
public class PatternFileFilter implements FileFilter {
	public static final int MATCH_FILE_ONLY = 1;
	public static final int MATCH_PATH_ONLY = 2;
	public static final int MATCH_PATH_AND_FILE = 3;
	
	private final Set<Pattern> patterns = new HashSet<Pattern>();
	private boolean caseSensitive = true;
	private int matchPart = MATCH_FILE_ONLY;
	
	public PatternFileFilter() {
	}
	
	public PatternFileFilter(String patternText) {
		addPattern(patternText);
	}
	
	/** {@inheritDoc} */
	@Override
	public synchronized boolean accept(File file) {
		final boolean isDirectory = file.isDirectory();
		String searchText = null;
		// Any other matchPart leaves searchText null, and the matcher call then throws once a
		// pattern exists.
		if (this.matchPart == MATCH_PATH_AND_FILE) {
			searchText = file.getAbsolutePath();
		}
		else if (this.matchPart == MATCH_PATH_ONLY) {
			if (isDirectory) {
				searchText = file.getAbsolutePath();
			}
			else {
				// Resolving to the absolute file first ensures a relative name such as "x.txt"
				// still has a parent.
				searchText = file.getAbsoluteFile().getParentFile().getAbsolutePath();
			}
		}
		else if (this.matchPart == MATCH_FILE_ONLY) {
			// In file-only mode directories are always rejected.
			if (isDirectory) {
				return false;
			}
			searchText = file.getName();
		}
		
		Matcher matcher = null;
		
		for (Pattern pattern : this.patterns) {
			matcher = pattern.matcher(searchText);
			// find matches anywhere in the text, so anchor patterns with ^ and $ for a whole
			// match.
			if (matcher.find()) {
				return true;
			}
		}
		
		// An empty pattern set rejects every file.
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(PatternFileFilter.class.getSimpleName());
		buffer.append(" caseSensitive = " + this.caseSensitive);
		buffer.append(", matchPart = " + this.matchPart);
		buffer.append(", patterns = '");
		buffer.append(StringTools.toString(this.patterns, ","));
		buffer.append("'");
		return buffer.toString();		
	}
	
	public synchronized void addPattern(String patternText) {
		Pattern pattern;
		// Patterns compile with the case setting current at the time they are added.
		if (!this.caseSensitive) {
			pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
		}
		else {
			pattern = Pattern.compile(patternText);
		}
		this.patterns.add(pattern);
	}

	/**
	 * Adds to the existing patterns rather than replacing them.
	 */
	public synchronized void setPatterns(Set<String> patternTextSet) {
		for (String patternText : patternTextSet) {
			addPattern(patternText);
		}
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * If a value change occurs, recompile patterns and overwrite set.
	 * 
	 * @param caseSensitiveIn boolean
	 */
	public synchronized void setCaseSensitive(boolean caseSensitiveIn) {
		// any change?
		if (this.caseSensitive != caseSensitiveIn) {
			this.caseSensitive = caseSensitiveIn;
			// recompile each pattern from its text with the new case setting
			Set<Pattern> patternSetCopy = new HashSet<Pattern>(this.patterns);
			this.patterns.clear();
			for (Pattern pattern : patternSetCopy) {
				addPattern(pattern.pattern());
			}
		}
		this.caseSensitive = caseSensitiveIn;
	}

	/**
	 * Which part of the file the patterns are matched against: parent path,
	 * file name, or both.
	 * 
	 * @return int (MATCH_FILE_ONLY, MATCH_PATH_ONLY, MATCH_PATH_AND_FILE)
	 */
	public int getMatchPart() {
		return matchPart;
	}

	public void setMatchPart(int matchPartIn) {
		if (matchPartIn != MATCH_FILE_ONLY && 
				matchPartIn != MATCH_PATH_AND_FILE && 
				matchPartIn != MATCH_PATH_ONLY) {
			throw new IllegalArgumentException("invalid value for matchPart "+matchPartIn);
		}
		this.matchPart = matchPartIn;
	}

	public Set<Pattern> getPatterns() {
		return Collections.unmodifiableSet(patterns);
	}
}
