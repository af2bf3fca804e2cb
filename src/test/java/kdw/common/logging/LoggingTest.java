/*
 * Tests ISOLogFormatter output under its include flags, LoggingSetup installing handlers, writing
 * a log file, printing loggers and reloading configuration, and MemoryHandler buffering formatted
 * records until read. Logging state is global to the JVM, so each test is followed by a reset.
 */
package kdw.common.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingTest {

    @TempDir
    Path tmp;

    @AfterEach
    void resetLogging() throws Exception {
        // Closing the root handlers releases the log file before the manager rereads its default
        // configuration.
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.close();
        }
        LogManager.getLogManager().readConfiguration();
    }

    @Test
    void formatsRecordsByFlags() {
        // The record has no parameters, and the expected text keeps {0} as written.
        LogRecord record = new LogRecord(Level.WARNING, "disk {0} full");
        record.setSourceClassName("a.b.Store");
        record.setSourceMethodName("save");
        record.setMillis(0);
        record.setThrown(new IllegalStateException("boom"));
        ISOLogFormatter formatter = new ISOLogFormatter();
        formatter.setIncludeDate(false);
        formatter.setIncludeTime(false);
        String text = formatter.format(record);
        // The source class a.b.Store is shown by its simple name before the method, then the
        // message, one line separator and the stack trace.
        assertTrue(text.startsWith("WARNING Store.save: disk {0} full" + System.lineSeparator()), text);
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));

        formatter.setIncludeClass(false);
        formatter.setIncludeLevel(false);
        formatter.setIncludeStackTrace(false);
        formatter.setIncludeThread(true);
        // With thread on and level, class and stack trace off, only the bracketed thread name,
        // method and message remain.
        assertEquals("<" + Thread.currentThread().getName() + "> save: disk {0} full" + System.lineSeparator(),
                formatter.format(record));

        formatter.setIncludeMethod(false);
        formatter.setIncludeDate(true);
        // Time 0 falls on different dates in different time zones, so only the date's shape is
        // checked.
        assertTrue(formatter.format(record).matches("\\d{4}-\\d{2}-\\d{2} <.*> disk \\{0\\} full\\R"));
    }

    @Test
    void setsUpConsoleAndFileReloadsAndPrints() throws Exception {
        File logFile = tmp.resolve("app.log").toFile();
        // The assertions below expect FINE at the root yet only INFO in the file, so the file
        // drops the FINE record that the root lets through.
        LoggingSetup.setup(Level.FINE, logFile, false, false, true, false, true, true);
        Logger root = Logger.getLogger("");
        assertEquals(Level.FINE, root.getLevel());
        for (Handler handler : root.getHandlers()) {
            assertTrue(handler.getFormatter() instanceof ISOLogFormatter);
        }

        Logger log = Logger.getLogger("kdw.test.setup");
        log.info("to the file");
        log.fine("console only");
        // Flushing writes buffered records out before the file is read.
        for (Handler handler : root.getHandlers()) {
            handler.flush();
        }
        String content = Files.readString(logFile.toPath());
        assertTrue(content.contains("INFO LoggingTest.setsUpConsoleAndFileReloadsAndPrints: to the file"), content);
        assertFalse(content.contains("console only"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LoggingSetup.printLoggers(new PrintStream(out, true));
        assertTrue(out.toString().contains("LOGGER    : kdw.test.setup"));
        assertTrue(out.toString().contains("Formatter: " + ISOLogFormatter.class.getName()));

        // Reading this resource is expected to set the root level to WARNING.
        LoggingSetup.reload("/kdw/common/logging/test-logging.properties");
        assertEquals(Level.WARNING, root.getLevel());
    }

    @Test
    void memoryHandlerCapturesAndDrains() {
        ISOLogFormatter formatter = new ISOLogFormatter();
        formatter.setIncludeDate(false);
        formatter.setIncludeTime(false);
        MemoryHandler handler = new MemoryHandler(formatter);
        Logger log = Logger.getLogger("kdw.test.memory");
        // Without parent handlers the records reach only the memory handler.
        log.setUseParentHandlers(false);
        log.addHandler(handler);
        try {
            log.info("first");
            log.warning("second é");
            String entries = handler.getLatestLogEntries();
            assertTrue(entries.contains("INFO LoggingTest.memoryHandlerCapturesAndDrains: first"), entries);
            assertTrue(entries.contains("WARNING LoggingTest.memoryHandlerCapturesAndDrains: second é"));
            // A second read returns nothing, so each read drains the buffer.
            assertEquals("", handler.getLatestLogEntries());
        } finally {
            log.removeHandler(handler);
        }
    }
}
