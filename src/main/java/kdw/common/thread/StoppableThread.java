/*
 * Runs the subclass's stoppableRun over and over on a worker thread that start creates, until stop
 * clears the shared thread field or a later start replaces it. Between calls the loop checks a
 * suspend flag and waits on this object's monitor, which resume and stop notify. setDaemon affects
 * only threads started after it.
 */
package kdw.common.thread;

/**
 * Wrapper class which allows the thread to be stopped and started.
 * <P>
 * Example:
 * 
 * <pre>
 * class myThread extends StoppableThread
 * {
 * 	@Override
 * 	public void stoppableRun()
 * 	{
 * 		...do stuff
 * 	}
 * }
 * myThread thread=new myThread();
 * thread.setDaemon(false);
 * thread.start();
 * ...
 * thread.stop();
 * </pre>
 */
public abstract class StoppableThread implements Runnable
{
	private volatile Thread thread;
	private volatile boolean threadSuspended = false;
	private boolean isDaemon = false;

	public final void run()
	{
		Thread thisThread = Thread.currentThread();
		while (thread == thisThread)
		{
			try
			{
				stoppableRun();

				if (threadSuspended)
				{
					synchronized (this)
					{
						while (threadSuspended && thread == thisThread)
						{
							wait();
						}
					}
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Set whether this thread should be a daemon thread.
	 * <p>
	 * Set to false by default.
	 * 
	 * @param value
	 */
	public void setDaemon(final boolean value)
	{
		isDaemon = value;
	}

	public abstract void stoppableRun();

	public synchronized void stop()
	{
		// Interrupting wakes a worker blocked in wait; the InterruptedException is swallowed and
		// the loop then re-checks the cleared field and ends.
		if (thread != null)
		{
			thread.interrupt();
		}
		thread = null;
		notify();
	}

	/** Start the thread */
	public void start()
	{
		thread = new Thread(this);
		thread.setDaemon(isDaemon);
		thread.start();
	}

	/** Suspend the thread */
	public synchronized void suspend()
	{
		threadSuspended = true;
	}

	/** Resume the thread */
	public synchronized void resume()
	{
		threadSuspended = false;
		notify();
	}

	public synchronized boolean isAlive()
	{
		return (thread != null) && thread.isAlive();
	}
}
