/*
 * Polls the last-modified times of registered files on a single scheduled thread and calls every
 * listener for each file whose time has passed the recorded one. monitor records a baseline time,
 * start schedules run with a fixed delay, and run stores the new time before notifying. The public
 * methods and run share this object's lock, so registering files or listeners never overlaps a
 * poll.
 */
package kdw.common.system.file.listener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileMonitor implements Runnable {
    private static final Logger LOG = Logger.getLogger(FileMonitor.class.getName());
    private final Map<File, Long> filesMap;
    private final List<FileChangeListener> listeners;
    private final long delay;
    private final TimeUnit timeUnit;
    private ScheduledThreadPoolExecutor scheduledExecutor;

    /**
     *
     * @param delay
     * How often to check for changes
     * @param timeUnit
     * Unit of the delay
     */
    public FileMonitor(final long delay, final TimeUnit timeUnit) {
        filesMap = new HashMap<>();
        listeners = new ArrayList<>();
        this.delay = delay;
        this.timeUnit = timeUnit;
    }

    public synchronized void start() {
        // Calling start again while an executor exists does nothing; stop does not clear the
        // field, so start after stop does not reschedule.
        if (scheduledExecutor == null) {
            scheduledExecutor = new ScheduledThreadPoolExecutor(1);
            // The first poll comes after one delay, and each later poll comes one delay after the
            // previous one ends.
            scheduledExecutor.scheduleWithFixedDelay(this, delay, delay, timeUnit);
        }
    }

    public synchronized void stop() {
        if (scheduledExecutor != null) {
            // shutdown lets a poll in progress finish and cancels later ones; isStarted turns
            // false only once the executor has terminated.
            scheduledExecutor.shutdown();
        }
    }

    public synchronized boolean isStarted() {
        return (scheduledExecutor != null && scheduledExecutor.isTerminated() == false);
    }

    @Override
    public synchronized void run() {
        for (File file : filesMap.keySet()) {
            final Long lastKnownUpdate = filesMap.get(file);
            final Long lastUpdate = file.lastModified();
            // File.lastModified gives 0 for a missing file, so a deletion never notifies, but a
            // file recreated with a newer time does.
            if (lastUpdate > lastKnownUpdate) {
                filesMap.put(file, lastUpdate);
                notifyListeners(file);
            }
        }
    }

    private synchronized void notifyListeners(final File file) {
        for (final FileChangeListener fileChangeListener : listeners) {
            try {
                fileChangeListener.fileModified(file);
            } catch (final RuntimeException e) {
                // a failing listener must not end the periodic task
                LOG.log(Level.WARNING, "listener failed on " + file, e);
            }
        }
    }

    public synchronized void monitor(final File file) {
        // Calling this again for the same file resets its baseline to the current time, so earlier
        // changes go unreported.
        filesMap.put(file, file.lastModified());
    }

    public synchronized void addListener(final FileChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(final FileChangeListener listener) {
        listeners.remove(listener);
    }
}
