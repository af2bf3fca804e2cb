package kdw.common.logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Static helpers that configure java.util.logging through the root logger.
 */
public class LoggingSetup {

	/**
	 * The empty name selects the root logger, which every other logger inherits from by default.
	 */
	private static final Logger ROOT_LOGGER = Logger.getLogger("");


	/**
	 * Set the jul settings to use the ISOLogFormatter.
	 * <p>
	 * If logFile is non-null, configure the jul FileHandler to truncate the
	 * logging file, and append it onto jul's root logger Handlers collection.
	 * </p>
	 *
	 */
	public static void setup(final Level level,
	                         final File logFile,
	                         final boolean includeDate,
	                         final boolean includeTime,
	                         final boolean includeLevel,
	                         final boolean includeThread,
	                         final boolean includeClass,
	                         final boolean includeMethod) throws IOException {



		final ISOLogFormatter formatter = new ISOLogFormatter();
		formatter.setIncludeThread(includeThread);
		formatter.setIncludeDate(includeDate);
		formatter.setIncludeTime(includeTime);
		formatter.setIncludeLevel(includeLevel);
		formatter.setIncludeClass(includeClass);
		formatter.setIncludeMethod(includeMethod);

		// Applied before the file handler is added, so the loop there never touches it; its level
		// is set separately below.
		setup(formatter, level);

		if (logFile != null) {
			// false means the file is truncated, not appended to, on each setup.
			final FileHandler fh = new FileHandler(logFile.getAbsolutePath(), false);
			fh.setEncoding("UTF-8");
			// The file handler is fixed at INFO whatever level was passed, so finer records reach
			// the console but not the file.
			fh.setLevel(Level.INFO);
			fh.setFormatter(formatter);
			ROOT_LOGGER.addHandler(fh);
		}
	}


	/**
	 * Set the formatter and logging level for all handlers attached to jul's
	 * root logging/log manager.
	 */
	public static void setup(final Formatter formatter, final Level logLevel) {

		// Only handlers already on the root logger are changed; handlers added later keep their
		// own formatter and level.
		ROOT_LOGGER.setLevel(logLevel);
		final Handler[] handlers = ROOT_LOGGER.getHandlers();
		for (final Handler handler : handlers) {
			handler.setFormatter(formatter);
			handler.setLevel(logLevel);
		}
	}

	/**
	 * Reload a logging configuration from a resource path.
	 * <p>Something like:</p><p>
	 *
	 *    <code>reload("/server/logging.properties");</code>
	 *
	 * </p>
	 * Errors are logged to the root logger.
	 *
	 */
	public static void reload(final String resource) {

		// A missing resource gives a null stream, and the resulting failure is only logged.
		try (final InputStream stream = LoggingSetup.class.getResourceAsStream(resource)) {
			LogManager.getLogManager().readConfiguration(stream);
			} catch (Exception ex) {
				// Failures are logged, not thrown, so a bad configuration leaves the previous
				// settings in place.
				ROOT_LOGGER.severe(ex.toString());
		}
	}



	/**
	 * Print all currently active loggers and their registered handlers, together
	 * with each handler's formatter class.
	 *
	 * @param out
	 */
	public static void printLoggers(PrintStream out) {
		final Enumeration<String> names = LogManager.getLogManager().getLoggerNames();
		while (names.hasMoreElements()) {
			final String name = names.nextElement();

			// Logger.getLogger creates the logger if a listed name has already been collected.
			final Logger logger = Logger.getLogger(name);

			Logger parent = logger.getParent();
			String parentStr = "";
			if (parent != null) {
				parentStr = parent.getName();
			}

			out.println("LOGGER    : " + name);
			out.println("    LEVEL : " + logger.getLevel());
			out.println("    PARENT: " + parentStr);

			final Handler[] handlerList = logger.getHandlers();
			for (final Handler handler : handlerList) {
				out.println("        Handler      : " + handler);
				// This fails if a handler has no formatter set.
				out.println("            Formatter: " + handler.getFormatter().getClass().getName());
			}

		}
	}
}
