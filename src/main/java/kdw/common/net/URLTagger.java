package kdw.common.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts selected portions of HTML strings into clickable links.
 * <p>
 * A <code>replacementTemplate</code> can define what HTML markup to replace the yet to be
 * 		 tagged URLS with. The default replacement template is the simple, clickable URL
 * 		"<a href='$0' target='_blank'>$0</a>".
 * <p>
 * An example usage is:
 * <pre><code>
 * 		URLTagger tagger = new URLTagger("<a href='$0' target='_blank'>URL</a>");
 * 		final String templateSubstitutedStr = tagger.tag(inputHTMLStr);
 * </code></pre>
 *
 */
public class URLTagger {

	private static final String CHARS_UNESCAPED = "A-Za-z0-9-_.!*'()";
	private static final String CHARS_RESERVED = "$&+,/:;=?@";
	private static final String CHARS_UNSAFE = "#%{}|^~\\[\\]`";

	private static final String CHARS_URL = "[" + CHARS_UNESCAPED + CHARS_RESERVED + CHARS_UNSAFE + "]";

	private static final String TAG_END_ANCHOR = "</a>";

	/**
	 * The pattern matches http or https followed by allowed URL characters, and stops at spaces,
	 * quotes-free text and angle brackets.
	 */
	private static final Pattern PATTERN_URL = Pattern.compile("https?://" + CHARS_URL + "+", Pattern.CASE_INSENSITIVE);
	private static final Pattern PATTERN_END_A = Pattern.compile("^\\s*" + TAG_END_ANCHOR, Pattern.CASE_INSENSITIVE);

	private static final String DEFAULT_TEMPLATE = "<a href='$0' target='_blank'>$0</a>";
	private String replacementTemplate = DEFAULT_TEMPLATE;

	public URLTagger() {}

	public URLTagger(final String template) {
		this.replacementTemplate = template;
	}

	/**
	 * URL-tags <code>inputStr</code> to generate HTML-friendly/clickable links.
	 * @param inputStr
	 * @return the input with untagged URLs replaced by the template
	 */
	public String tag(final String inputStr) {

		final StringBuffer result = new StringBuffer();
		final Matcher m = PATTERN_URL.matcher(inputStr);

		while (m.find()) {
			final int start = m.start();
			final int endPlusOne = m.end();
			// The match is skipped if it already sits inside an anchor (a closing </a> follows) or
			// directly after a quote, as in an attribute value.
			if (!isInTag(inputStr, endPlusOne) && !isInQuotes(inputStr, start-1)) {
				// Single quotes are escaped so the URL cannot end the template's quoted attribute
				// early.
				final String url = m.group().replace("'", "&#39;");
				m.appendReplacement(result, expandTemplate(this.replacementTemplate, url));
			}
		}

		m.appendTail(result);
		return result.toString();
	}

	/**
	 * Only $0 is replaced. Backslash escapes are kept for appendReplacement, and the URL is quoted
	 * so that $ or \ in it are copied literally.
	 */
	private static String expandTemplate(final String template, final String url) {

		final String quotedUrl = Matcher.quoteReplacement(url);
		final StringBuilder expanded = new StringBuilder(template.length() + url.length());
		for (int i = 0; i < template.length(); i++) {
			final char c = template.charAt(i);
			if (c == '\\' && i + 1 < template.length()) {
				expanded.append(c).append(template.charAt(++i));
			} else if (c == '$' && i + 1 < template.length() && template.charAt(i + 1) == '0') {
				expanded.append(quotedUrl);
				i++;
			} else {
				expanded.append(c);
			}
		}
		return expanded.toString();
	}

	private static boolean isInQuotes(final String string, final int index) {

		return index >= 0 && (string.charAt(index) == '\"' || string.charAt(index) == '\'');
	}

	protected static boolean isInTag(final String string, int index) {

		// Last index at which the end anchor can still fit into the string.
		int lastPossibleIndex = string.length() - 1 - (TAG_END_ANCHOR.length() - 1);
		if (index > lastPossibleIndex) {
			// No room left for an end anchor, so couldn't be in tag.
			return false;
		}
		// Pattern starts with "^", meaning the match must occur in position 0 of the substring.
		String subString = string.substring(index);
		Matcher matcher = PATTERN_END_A.matcher(subString);
		// The anchored pattern allows only whitespace between the URL and "</a>".
		return matcher.find() && matcher.start() == 0;
	}

}
