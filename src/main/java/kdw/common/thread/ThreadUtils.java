/*
 * Static helpers that sleep, join and list threads, turning InterruptedException into either a
 * fine-level log entry and a restored interrupt flag (sleep, which then returns early) or an
 * unchecked RuntimeException (join).
 */
package kdw.common.thread;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class ThreadUtils
{
	public static void sleep(final long delayMS)
	{
		try
		{
			Thread.sleep(delayMS);
		}
		catch (InterruptedException exception)
		{
			Logger.getLogger("global").fine(exception.toString());
			Thread.currentThread().interrupt();
		}
	}

	public static void sleepSeconds(final long delay)
	{
		sleep(delay * 1000L);
	}

	public static void sleepMinutes(final long delay)
	{
		// Minutes become milliseconds, e.g. 2 gives 2 * 1000 * 60 = 120000.
		sleep(delay * 1000L * 60L);
	}

	public static void join(final Thread thread)
	{
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void join(final Thread thread, final long millis)
	{
		try
		{
			thread.join(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void join(final Thread thread, final long millis, final int nanos)
	{
		try

		{
			thread.join(millis, nanos);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Obtain a list of the currently running threads
	 */
	public static List<Thread> listThreads()
	{
		final ThreadGroup group = Thread.currentThread().getThreadGroup();
		// Make an array twice the size needed
		final Thread[] array = new Thread[Thread.activeCount() * 2];
		// activeCount is only an estimate, so doubling leaves room for threads started meanwhile;
		// enumerate fills from index 0 and recurses into subgroups, so the first null marks the
		// end of the filled part.
		group.enumerate(array, true);

		final List<Thread> list = new LinkedList<Thread>();
		for (final Thread thread : array)
		{
			if (thread == null)
			{
				break;
			}
			else
			{
				list.add(thread);
			}
		}
		return list;
	}
}
