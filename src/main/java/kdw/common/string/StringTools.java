package kdw.common.string;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Null-safe string helpers.
 */
public final class StringTools {

	private StringTools() {}

	/**
	 * @return true for null or ""; a string of blanks is not empty.
	 */
	public static boolean isEmpty( String text ) {
		return (text == null) || text.isEmpty();
	}

	public static boolean isNotEmpty( String text ) {
		return !isEmpty(text);
	}

	public static boolean equals( String s1, String s2 ) {
		return Objects.equals(s1, s2);
	}

	/**
	 * Null-safe compare; null comes before any text.
	 */
	public static int compare( String s1, String s2 ) {
		if (s1 == null) {
			return (s2 == null) ? 0 : -1;
		}
		return (s2 == null) ? 1 : s1.compareTo(s2);
	}

	/**
	 * Pad on the right with padChar up to length; longer text is returned as it is.
	 */
	public static String padR( String text, char padChar, int length ) {
		StringBuilder b = new StringBuilder(text);
		while (b.length() < length) {
			b.append(padChar);
		}
		return b.toString();
	}

	/**
	 * Replace every occurrence of the literal text find (not a regular expression).
	 */
	public static String replaceAll( String text, String find, String replace ) {
		return text.replace(find, replace);
	}

	public static String stackTrace( Throwable throwable ) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer, true));
		return writer.toString();
	}

	/**
	 * Join the texts of the elements with the delimiter.
	 */
	public static String toString( Collection<?> collection, String delimiter ) {
		return collection.stream().map(String::valueOf).collect(Collectors.joining(delimiter));
	}

	public static String toString( Object[] array, String delimiter ) {
		return toString(Arrays.asList(array), delimiter);
	}

	/**
	 * Read the stream to its end and decode it.
	 */
	public static String toString( InputStream stream, String charsetName ) throws IOException {
		return new String(stream.readAllBytes(), charsetName);
	}
}
