/*
 * Checks that a MemoryBean snapshot reports positive free and used memory with total no greater
 * than max, and prints as three sizes. It also checks that a MemoryMonitor keeps sending events to
 * its listener after start.
 */
package kdw.common.system.memory;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MemoryTest {

    @Test
    void snapshotsAndPeriodicMonitor() throws Exception {
        MemoryBean bean = new MemoryBean();
        assertTrue(bean.getFreeMemory() > 0);
        assertTrue(bean.getUsedMemory() > 0);
        assertTrue(bean.getTotalMemory() <= bean.getMaxMemory());
        // The regex expects digits with separators, an optional unit letter and then B for each of
        // max, total and free; the message argument shows the actual text when it fails.
        assertTrue(bean.toString().matches("max/total/free=[\\d.,]+\\w?B/[\\d.,]+\\w?B/[\\d.,]+\\w?B"), bean.toString());

        BlockingQueue<MemoryChangeEvent> events = new LinkedBlockingQueue<>();
        MemoryMonitor monitor = new MemoryMonitor(20);
        monitor.addMemoryChangeListener(events::add);
        monitor.start();
        try {
            MemoryChangeEvent event = events.poll(5, TimeUnit.SECONDS);
            assertNotNull(event);
            assertTrue(event.getMaxMemory() > 0 && event.getTotalMemory() > 0);
            // A second event has to arrive, which shows the monitor reports repeatedly and not
            // just once.
            assertNotNull(events.poll(5, TimeUnit.SECONDS));
        } finally {
            monitor.stop();
        }
    }
}
