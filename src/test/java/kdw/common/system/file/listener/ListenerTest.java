/*
 * Checks that DirectoryMonitor tells a listener about changes in a directory's file count and
 * about the directory being deleted, and that FileMonitor reports a changed modification time.
 * Listener callbacks run on the monitors' own threads and push into blocking queues. The test
 * thread waits on those queues with timeouts, and each monitor is stopped in a finally block.
 */
package kdw.common.system.file.listener;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenerTest {

    @TempDir
    File tmp;

    @Test
    void directoryMonitorReportsCountChangesAndDeletion() throws Exception {
        File dir = new File(tmp, "watched");
        assertTrue(dir.mkdir());
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        DirectoryMonitor monitor = new DirectoryMonitor(dir, 20);
        monitor.addDirectoryChangeListener(new DirectoryChangeListener() {
            public void fileCountChanged(DirectoryChangeEvent event) {
                events.add("count " + event.getFileCountChange());
            }

            public void directoryDeleted(DirectoryChangeEvent event) {
                events.add("deleted " + event.getDirectory().getName());
            }
        });
        try {
            File a = new File(dir, "a");
            File b = new File(dir, "b");
            // The non-short-circuit & makes sure both files are created even if the first call
            // returns false.
            assertTrue(a.createNewFile() & b.createNewFile());
            // both files may land in one poll or in two
            String first = events.poll(5, TimeUnit.SECONDS);
            // If the first poll saw only one file, the second file must show up as another count
            // change of one.
            if ("count 1".equals(first)) {
                assertEquals("count 1", events.poll(5, TimeUnit.SECONDS));
            } else {
                assertEquals("count 2", first);
            }
            // Count events from the removals may arrive before the deletion event, so the loop
            // skips them and expects "deleted" next.
            assertTrue(a.delete() & b.delete() & dir.delete());
            String next = events.poll(5, TimeUnit.SECONDS);
            while (next != null && next.startsWith("count")) {
                next = events.poll(5, TimeUnit.SECONDS);
            }
            assertEquals("deleted watched", next);
        } finally {
            monitor.stop();
        }
        // A directory that does not exist is rejected when the monitor is constructed.
        assertThrows(IllegalArgumentException.class, () -> new DirectoryMonitor(new File(tmp, "nope"), 20));
    }

    @Test
    void fileMonitorReportsModifications() throws Exception {
        File file = new File(tmp, "f.txt");
        assertTrue(file.createNewFile());
        // The file is backdated a minute so that setting the time to now is a change the monitor
        // can see, whatever the timestamp resolution.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 60_000));
        BlockingQueue<File> modified = new LinkedBlockingQueue<>();
        FileMonitor monitor = new FileMonitor(20, TimeUnit.MILLISECONDS);
        monitor.monitor(file);
        monitor.addListener(modified::add);
        monitor.start();
        try {
            assertTrue(monitor.isStarted());
            // Before the change nothing may arrive; after it exactly one event arrives, which
            // shows the modification is reported once and not on every poll.
            assertNull(modified.poll(100, TimeUnit.MILLISECONDS));
            assertTrue(file.setLastModified(System.currentTimeMillis()));
            assertEquals(file, modified.poll(5, TimeUnit.SECONDS));
            assertNull(modified.poll(100, TimeUnit.MILLISECONDS));
        } finally {
            monitor.stop();
        }
    }
}
