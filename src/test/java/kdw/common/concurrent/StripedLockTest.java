/*
 * Has four threads increment one plain int under a StripedLock keyed by id, then checks that no
 * increment was lost and that two constructor arguments are refused.
 */
package kdw.common.concurrent;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StripedLockTest {

    private int counter;

    @Test
    void locksByIdAcrossThreadsAndRejectsBadPower() throws Exception {
        StripedLock lock = new StripedLock(2);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        for (int t = 0; t < 4; t++) {
            pool.execute(() -> {
                for (int i = 0; i < 10000; i++) {
                    // ids 7, 3 and -1 share one of the four locks
                    int id = (i % 3 == 0) ? 7 : (i % 3 == 1) ? 3 : -1;
                    lock.lock(id);
                    try {
                        // counter++ is an unsynchronised read-modify-write, so only the lock keeps
                        // two threads from losing an update.
                        counter++;
                    } finally {
                        lock.unlock(id);
                    }
                }
            });
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(20, TimeUnit.SECONDS));
        // 4 threads times 10000 increments gives 40000; any lost update leaves fewer.
        assertEquals(40000, counter);

        assertThrows(IllegalArgumentException.class, () -> new StripedLock(7));
        assertThrows(IllegalArgumentException.class, () -> new StripedLock(0));
    }
}
