package kdw.common.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import kdw.common.string.StringTools;

/**
 * Produces one line per record, prefixing the message with date, time, level, thread and source
 * according to the include flags.
 */
public class ISOLogFormatter extends Formatter {

	/**
	 * SimpleDateFormat is not thread-safe, so each shared static instance is only used inside a
	 * block synchronized on itself.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Platform line ending, so log files match the host's text conventions.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private boolean includeDate = true;
	private boolean includeTime = true;
	private boolean includeLevel = true;
	private boolean includeThread = false;
	private boolean includeClass = true;
	private boolean includeMethod = true;
	private boolean includeStackTrace = true;

	/**
	 * Behavior:
	 * If the passed LogRecord is null, the current date is returned.  This is an undocumented
	 * and smelly behavior.
	 * Otherwise, the following are added to the formatted logline, according to the setters on the 
	 * ISOLogFormatter instance:
	 * <ul>
	 * <li>Date</li>
	 * <li>Time</li>
	 * <li>Level (such as INFO, WARN, etc)</li>
	 * <li>Thread</li>
	 * <li>Source Class Name (lastSegment and not fully qualified)</li>
	 * <li>Source Method Name</li>
	 * <li>The message, logRecord.getMessage()</li>
	 * <li>Throwable stack trace, if present</li>
	 * </ul>
	 */
	@Override
	public String format(final LogRecord record) {

		// A null record yields only the current date with no line ending, unlike every other path.
		if (record == null) {
			synchronized (dateFormat) {
				return dateFormat.format(new Date());
			}

		}

		// The initial capacity of 100 only avoids early resizing; longer lines still grow the
		// buffer.
		final StringBuilder buffer = new StringBuilder(100);

		// Date and time both come from the record's own timestamp, not from when formatting
		// happens.
		final Date date = new Date(record.getMillis());

		if (this.includeDate) {
			synchronized (dateFormat) {
				buffer.append(dateFormat.format(date));
			}
			buffer.append(' ');
		}

		if (this.includeTime) {
			synchronized (timeFormat) {
				buffer.append(timeFormat.format(date));
			}
			buffer.append(' ');
		}

		if (this.includeLevel) {
			final Level level = record.getLevel();
			// A missing level leaves an empty field, but the trailing space is still appended.
			buffer.append(level == null ? "" : level.toString());
			buffer.append(' ');
		}

		if (this.includeThread) {
			buffer.append("<");
			// This is the thread doing the formatting, which for asynchronous handlers may not be
			// the thread that logged.
			buffer.append(Thread.currentThread().getName());
			buffer.append("> ");
		}

		if (this.includeClass) {
			String className = record.getSourceClassName();
			if (className != null) {
				final int index = className.lastIndexOf('.');
				// index > 0 keeps a name that starts with a dot unchanged; "a.b.Foo" becomes
				// "Foo".
				if (index > 0) {
					className = className.substring(index + 1);
				}
			}
			// A null class name is appended as the text "null".
			buffer.append(className);
		}

		if (this.includeMethod) {
			// The dot only separates class and method, so it is skipped when the class is omitted.
			if (this.includeClass) {
				buffer.append(".");
			}

			buffer.append(record.getSourceMethodName());
		}

		// The ": " separator appears only when some source information was written before the
		// message.
		if (this.includeClass || this.includeMethod) {
			buffer.append(": ");
		}

		// The raw message is appended without parameter substitution, so "{0}" placeholders stay
		// literal.
		buffer.append(record.getMessage());
		buffer.append(LINE_SEPARATOR);

		// The stack trace follows the message line and gets its own line ending.
		if (this.includeStackTrace) {
			final Throwable thrown = record.getThrown();
			if (thrown != null) {
				buffer.append(StringTools.stackTrace(thrown));
				buffer.append(LINE_SEPARATOR);
			}
		}

		return buffer.toString();
	}

	/**
	 * @return a value indicating whether to include the "Date" value in each log record before the message. Defaults
	 *         to true.
	 */
	public boolean isIncludeDate() {
		return this.includeDate;
	}

	/**
	 * Flag indicating whether to include the "Date" value in each log record before the message . Defaults to true.
	 * @param includeDate a <code>boolean</code> value
	 */
	public void setIncludeDate(final boolean includeDate) {
		this.includeDate = includeDate;
	}

	/**
	 * @return a value indicating whether to include the "Level" value in each log record before the message. Defaults
	 *         to true.
	 */
	public boolean isIncludeLevel() {
		return this.includeLevel;
	}

	/**
	 * Flag indicating whether to include the "Level" value in each log record before the message. Defaults to true.
	 * @param includeLevel a <code>boolean</code> value
	 */
	public void setIncludeLevel(final boolean includeLevel) {
		this.includeLevel = includeLevel;
	}

	/**
	 * @return a value indicating whether to include the thread name in each log record before the message.
	 *         Defaults to false.
	 */
	public boolean isIncludeThread() {
		return this.includeThread;
	}

	/**
	 * Flag indicating whether to include the thread name in each log record before the message. Defaults to false.
	 * @param includeThread a <code>boolean</code> value
	 */
	public void setIncludeThread(final boolean includeThread) {
		this.includeThread = includeThread;
	}

	/**
	 * @return a value indicating whether to include the "Time" value in each log record before the message. Defaults
	 *         to true.
	 */
	public boolean isIncludeTime() {
		return this.includeTime;
	}

	/**
	 * Flag indicating whether to include the "Time" value in each log record before the message. Defaults to true.
	 * @param includeTime a <code>boolean</code> value
	 */
	public void setIncludeTime(final boolean includeTime) {
		this.includeTime = includeTime;
	}

	/**
	 * @return a value indicating whether to include the method name in each log record before the message. Defaults to
	 *         true.
	 */
	public boolean isIncludeMethod() {
		return this.includeMethod;
	}

	/**
	 * Flag indicating whether to include the method name in each log record before the message. Defaults to true.
	 * @param includeMethod a <code>boolean</code> value
	 */
	public void setIncludeMethod(final boolean includeMethod) {
		this.includeMethod = includeMethod;
	}

	/**
	 * @return a value indicating whether to include the class name in each log record before the message. The class
	 *         name is the last segment of the fully qualified class name. Defaults to true.
	 */
	public boolean isIncludeClass() {
		return this.includeClass;
	}

	/**
	 * Flag indicating whether to include the class name in each log record before the message. The class name is the
	 * last segment of the fully qualified class name. Defaults to true.
	 * @param includeClass a <code>boolean</code> value
	 */
	public void setIncludeClass(final boolean includeClass) {
		this.includeClass = includeClass;
	}

	/**
	 * Flag indicating whether to include the stack trace of any exception that was thrown for a log record in the formatted output. Defaults to true.
	 * @param includeStackTrace a <code>boolean</code> value
	 */
	public void setIncludeStackTrace(boolean includeStackTrace) {
		this.includeStackTrace = includeStackTrace;
	}

	/**
	 * @return a value indicating whether to include the stack trace of any exception that was thrown for a log record in the formatted output. Defaults to true.
	 */
	public boolean isIncludeStackTrace() {
		return includeStackTrace;
	}



}
