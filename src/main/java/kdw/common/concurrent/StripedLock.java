package kdw.common.concurrent;

import java.util.concurrent.locks.ReentrantLock;

import kdw.common.math.NumberUtils;
import kdw.common.system.Conditions;

/**
 * StripedLock represents a pool of Locks. Ids are mapped onto a fixed number of
 * locks (2 to the power of the storage power).
 */
public class StripedLock {
    /**
     * Every id maps to exactly one lock, so lock(id) and unlock(id) for the same id always hit the
     * same ReentrantLock; different ids may share a lock.
     */
    private final ReentrantLock[] locks;

    public StripedLock() {
        this(4);
    }

    public StripedLock(int storagePower) {
        // The power is limited to 1..6, giving between 2 and 64 locks.
        Conditions.checkArgument(NumberUtils.isBetweenInclusive(storagePower, 1, 6), "storage power must be in [1..6]");
        int lockSize = (int) Math.pow(2, storagePower);
        locks = new ReentrantLock[lockSize];
        for (int i = 0; i < locks.length; i++) {
            locks[i] = new ReentrantLock();
        }
    }

    /**
     * Blocks until the striped lock for this id is held; each call must be matched by unlock with
     * the same id from the same thread.
     */
    public void lock(int id) {
        getLock(id).lock();
    }

    public void unlock(int id) {
        getLock(id).unlock();
    }

    private ReentrantLock getLock(int id) {
        // the lock count is a power of two, so masking maps any id (also negative) to a valid index
        return locks[id & (locks.length - 1)];
    }
}
