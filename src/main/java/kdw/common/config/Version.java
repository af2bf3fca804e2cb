/*
 * Holds a major.minor.subMinor version with an optional suffix, built from numbers or parsed from
 * text such as "1.6.11-beta". parse fills a blank instance through setters and keeps the raw input
 * as sourceString, while the numeric constructors store toString() there instead. Ordering goes
 * major, then minor, then subMinor, then suffix; equals and hashCode use only the three numbers
 * and the suffix.
 */
package kdw.common.config;

import java.io.Serializable;

import kdw.common.string.StringTools;

/**
 * Version class with extensions for comparison where [major.minor.subMinor] has --> appended suffix, e.g.
 * 1.6.11-beta has a lesser version than 1.6.11
 */
public class Version implements Serializable, Comparable<Version>, Cloneable
{

	private static final char SEPARATOR_CHAR = '.';
	private static final char SEPARATOR_SUFFIX = '-';

	private int majorVersion = 0;
	private int minorVersion = 0;
	private int subMinorVersion = 0;
	private String suffix;

	/**
	 * Not part of equals, hashCode or compareTo, and the setters never refresh it.
	 */
	private String sourceString;

	public Version(int major, int minor, int subMinor)
	{
		this.majorVersion = major;
		this.minorVersion = minor;
		this.subMinorVersion = subMinor;
		this.sourceString = toString();
	}

	public Version(int major, int minor, int subMinor, String suffix)
	{
		this(major, minor, subMinor);
		this.suffix = suffix;
		// Recomputed because the delegated constructor built the string before the suffix was set.
		this.sourceString = toString();
	}

	public Version(String versionString)
	{
		// The parsed instance is copied, so sourceString keeps the exact input, e.g. "1.6_11"
		// rather than "1.6.11".
		this(parse(versionString));
	}

	public Version(Version v)
	{
		this.majorVersion = v.majorVersion;
		this.minorVersion = v.minorVersion;
		this.subMinorVersion = v.subMinorVersion;
		this.suffix = v.suffix;
		this.sourceString = v.sourceString;
	}

	public Version()
	{

	}

	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof Version))
		{
			return false;
		}
		Version rhs = (Version) object;
		// sourceString is ignored, so versions parsed from "1.6_11" and "1.6.11" are equal.
		return (rhs.majorVersion == this.majorVersion)
				&& (rhs.minorVersion == this.minorVersion)
				&& (rhs.subMinorVersion == this.subMinorVersion)
				&& StringTools.equals(rhs.getSuffix(), getSuffix());
	}

	@Override
	public int hashCode()
	{
		// Equal versions give identical toString output, since it encodes exactly the fields
		// equals compares.
		return toString().hashCode();
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder(5);
		b.append(this.majorVersion);
		b.append(SEPARATOR_CHAR);
		b.append(this.minorVersion);
		b.append(SEPARATOR_CHAR);
		b.append(this.subMinorVersion);
		if (suffix != null)
		{
			b.append(SEPARATOR_SUFFIX);
			b.append(this.suffix);
		}
		return b.toString();
	}

	@Override
	public Object clone()
	{
		return new Version(this);
	}

	public static Version parse(String versionString)
	{
		Version version = new Version();
		version.setSourceString(versionString);
		int suffixIndex = versionString.indexOf(SEPARATOR_SUFFIX);
		// Requiring an index above 0 means a leading '-' is not a suffix: "-1.2" gives major -1,
		// minor 2. Only the first '-' splits, so "1-a-b" has suffix "a-b".
		if (suffixIndex > 0)
		{
			version.setSuffix(versionString.substring(suffixIndex + 1));
			versionString = versionString.substring(0, suffixIndex);
		}

		// Split the string into it's versions using '.' or '_' as the separator.
		String[] array = versionString.split("\\.|_");
		// Missing parts stay 0 and parts after the third are ignored: "2" gives 2.0.0. Non-numeric
		// parts, or an empty string, make parseInt throw NumberFormatException.
		if (array.length > 0)
		{
			version.setMajorVersion(Integer.parseInt(array[0]));
		}
		if (array.length > 1)
		{
			version.setMinorVersion(Integer.parseInt(array[1]));
		}
		if (array.length > 2)
		{
			version.setSubMinorVersion(Integer.parseInt(array[2]));
		}
		return version;
	}

	@Override
	public int compareTo(Version v)
	{
		if (majorVersion != v.majorVersion)
			return (majorVersion < v.majorVersion) ? -1 : 1;

		if (minorVersion != v.minorVersion)
			return (minorVersion < v.minorVersion) ? -1 : 1;

		if (subMinorVersion != v.subMinorVersion)
			return (subMinorVersion < v.subMinorVersion) ? -1 : 1;

		if (suffix != null && v.suffix != null)
			return 0; // two suffixes are treated as equal

		// Reached when at most one side has a suffix; the StringTools.compare result is negated.
		// Because two suffixes return 0 above, compareTo can give 0 for 1.0.0-a and 1.0.0-b while
		// equals gives false.
		return -1 * StringTools.compare(suffix, v.suffix);
	}

	public int getMajorVersion()
	{
		return this.majorVersion;
	}

	public int getMinorVersion()
	{
		return this.minorVersion;
	}

	public int getSubMinorVersion()
	{
		return this.subMinorVersion;
	}

	public void setMajorVersion(int majorVersion)
	{
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(int minorVersion)
	{
		this.minorVersion = minorVersion;
	}

	public void setSubMinorVersion(int subMinorVersion)
	{
		this.subMinorVersion = subMinorVersion;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	/**
	 * @return the sourceString
	 */
	public String getSourceString()
	{
		return sourceString;
	}

	/**
	 * @param sourceString the sourceString to set
	 */
	public void setSourceString(String sourceString)
	{
		this.sourceString = sourceString;
	}
}
