/*
 * Checks that StoppableThread can be suspended, resumed and stopped, with its loop counted through
 * an AtomicInteger. Also checks ThreadUtils' sleep, join and thread listing, including how each
 * treats a pending interrupt.
 */
package kdw.common.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ThreadTest {

    /**
     * Polls up to 500 times at 10 ms (about 5 seconds) for the counter to reach atLeast, then
     * asserts it did, so a slow machine delays the test but does not fail it.
     */
    private static void waitFor(AtomicInteger count, int atLeast) {
        for (int i = 0; i < 500 && count.get() < atLeast; i++) {
            ThreadUtils.sleep(10);
        }
        assertTrue(count.get() >= atLeast);
    }

    @Test
    void stopsSuspendsAndResumesWorker() {
        AtomicInteger runs = new AtomicInteger();
        StoppableThread worker = new StoppableThread() {
            @Override
            public void stoppableRun() {
                runs.incrementAndGet();
                ThreadUtils.sleep(5);
            }
        };
        // As a daemon, a worker that never stops cannot keep the JVM alive after the tests.
        worker.setDaemon(true);
        worker.start();
        waitFor(runs, 3);
        assertTrue(worker.isAlive());

        worker.suspend();
        // The first pause lets a run already under way finish; the count must then stay the same
        // for a further 100 ms.
        ThreadUtils.sleep(50);
        int suspendedAt = runs.get();
        ThreadUtils.sleep(100);
        assertEquals(suspendedAt, runs.get());

        worker.resume();
        waitFor(runs, suspendedAt + 3);
        worker.stop();
        // isAlive is false right after stop(), which shows stop waits for the thread to end.
        assertFalse(worker.isAlive());
    }

    @Test
    void sleepsJoinsAndListsThreads() {
        Thread sleeper = new Thread(() -> ThreadUtils.sleep(100), "kdw-sleeper");
        sleeper.start();
        assertTrue(ThreadUtils.listThreads().contains(sleeper));
        assertTrue(ThreadUtils.listThreads().contains(Thread.currentThread()));
        ThreadUtils.join(sleeper, 5000);
        assertFalse(sleeper.isAlive());
        // Joining a thread that has already ended returns at once.
        ThreadUtils.join(sleeper);

        // With the interrupt flag set, sleepSeconds(5) is expected to return in under a second and
        // leave the flag set.
        Thread.currentThread().interrupt();
        long start = System.currentTimeMillis();
        ThreadUtils.sleepSeconds(5);
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertTrue(Thread.interrupted());
        Thread busy = new Thread(() -> ThreadUtils.sleep(200));
        busy.start();
        // Joining while interrupted is expected to throw a RuntimeException and clear the
        // interrupt flag.
        Thread.currentThread().interrupt();
        assertThrows(RuntimeException.class, () -> ThreadUtils.join(busy, 1000, 0));
        assertFalse(Thread.interrupted());
    }
}
