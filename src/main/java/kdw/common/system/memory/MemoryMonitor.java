/*
 * Thread that refreshes one MemoryBean and hands it to all registered listeners once per period.
 * Each stoppableRun pass updates the bean, sleeps, then notifies, so the figures listeners get
 * were read one period earlier. Unlike the directory monitor, construction does not start the
 * thread.
 */
package kdw.common.system.memory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kdw.common.thread.StoppableThread;
import kdw.common.thread.ThreadUtils;

//> *********************************************************************
//> CLASS NAME
//>     MemoryMonitor
//>
//> IMPLEMENTATION
//>     A monitor that tracks memory usage periodically.
//> *********************************************************************
public class MemoryMonitor extends StoppableThread
{
  // Data Members ........................................................
  private MemoryBean memoryBean;
  private long period;
  private final List<MemoryChangeListener> listeners = new LinkedList<MemoryChangeListener>();


  // Construction/Initialization .........................................
  public MemoryMonitor()
  {
    // Default period of 1000 ms.
    this(1000);
  }
  public MemoryMonitor(long periodMS)
  {
    period = periodMS;
    memoryBean = new MemoryBean();
  }


  // Public Methods ......................................................
  @Override
  public void stoppableRun()
  {
    // get the info
    memoryBean.update();

    // wait some
    ThreadUtils.sleep(period);

    // notify
    notifyListeners();
  }


  // Helpers .............................................................
  public synchronized void addMemoryChangeListener(MemoryChangeListener listener)
  {
    listeners.add(listener);
  }

  public synchronized void removeMemoryChangeListener(MemoryChangeListener listener)
  {
    listeners.remove(listener);
  }

  // <<Utility>> notifyListeners
  public synchronized void notifyListeners()
  {
    if (listeners.size() == 0)
    {
      // With no listeners, no event object is built.
      return;
    }

    List<MemoryChangeListener> listCopy = new ArrayList<MemoryChangeListener>(listeners);
    // One event shares the monitor's own bean with every listener, so a listener that keeps it
    // sees values from later passes.
    MemoryChangeEvent event = new MemoryChangeEvent(memoryBean);
    for (MemoryChangeListener listener: listCopy)
    {
      listener.memoryChanged(event);
    }
  }

  // <<Accessor>> getPeriod
  public synchronized long getPeriod()
  {
    return period;
  }

  // <<Mutator>> setPeriod
  public synchronized void setPeriod(long period)
  {
    // Takes effect from the next sleep that reads it.
    this.period = period;
  }

}
