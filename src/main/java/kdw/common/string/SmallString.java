package kdw.common.string;

import java.io.UnsupportedEncodingException;

/**
 * A {@link CharSequence} implementation that stores each character in a
 * single byte.
 * <p>
 * <b>WARNING</b> - this implementation creates a very convenient way to
 * handle small strings.  Using this mechanism causes the internal <br>
 * representation of the data to be shifted by 128.
 * Strings are created/encoded in ISO-8859-1 <br>
 * and converted to byte[]s.
 */
public class SmallString implements CharSequence, Comparable<CharSequence> {
	private static final String CHARACTER_ENCODING = "ISO-8859-1";

	private final byte[] bytes;

	public SmallString( String inString ) {
		final int len = inString.length();
		bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			char c = inString.charAt(i);
			bytes[i] = (byte) (c - 128);
		}
	}

	public char charAt( int index ) {
		return (char) (bytes[index] + 128);
	}

	public int length() {
		return bytes.length;
	}

	public CharSequence subSequence( int start, int end ) {
		StringBuilder b = new StringBuilder();
		for (int i = start; i < end; i++) {
			b.append(charAt(i));
		}
		return b;
	}

	public String toString() {
		if ((bytes == null) || (bytes.length == 0)) {
			return "";
		}
		// undo the internal shift before decoding
		byte[] decoded = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			decoded[i] = (byte) (bytes[i] + 128);
		}
		try {
			return new String(decoded, CHARACTER_ENCODING);
		}
		catch( UnsupportedEncodingException e ) {
			throw new RuntimeException(e);
		}
	}

	public boolean equals( Object object ) {
		return (this == object) || ((object instanceof CharSequence) && (compareTo((CharSequence) object) == 0));
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public int compareTo( CharSequence rhs ) {
		if (rhs == null) {
			return -1;
		}

		for (int i = 0; i < (length()) && i < rhs.length(); i++) {
			if (charAt(i) > rhs.charAt(i)) {
				return 1;
			}
			else if (charAt(i) < rhs.charAt(i)) {
				return -1;
			}
			if (i == (rhs.length() - 1)) {
				break;
			}
		}
		return Integer.compare(length(), rhs.length());
	}
}
