/*
 * Polls one directory and tells registered listeners when it disappears or when its number of
 * entries changes. Each stoppableRun pass sleeps for the period, checks that the directory still
 * exists, then compares the current entry count with the count saved by the previous pass or by
 * the constructor, and saves the new count for the next pass. Listener registration and
 * notification share the monitor's lock.
 */
package kdw.common.system.file.listener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kdw.common.thread.StoppableThread;
import kdw.common.thread.ThreadUtils;

//> *********************************************************************
//> CLASS NAME
//>     DirectoryMonitor
//>
//> DESCRIPTION
//>   When enabled this class monitors the contents of the specified
//>   directory.
//> *********************************************************************
public class DirectoryMonitor extends StoppableThread
{
  // Constants ...........................................................
  private static final int EVENT_FILE_COUNT_CHANGED  = 1;
  private static final int EVENT_DIRECTORY_DELETED   = 2;


  // Data Members ........................................................
  private File directory;
  private long periodMs;
  private final List<DirectoryChangeListener> listeners = new LinkedList<DirectoryChangeListener>();
  /**
   * Entry count seen last; a missing or unlistable directory counts as 0.
   */
  private int lastFileCount;


  // Construction/Initialization .........................................
  public DirectoryMonitor(File dir, long inPeriodMS)
  {
    if (dir == null)
    {
      throw new IllegalArgumentException("directory cannot be null");
    }
    if (!dir.exists() || !dir.isDirectory())
    {
      throw new IllegalArgumentException("directory must exist " + dir.getAbsolutePath());
    }
    if (!dir.canRead())
    {
      throw new IllegalStateException("cannot read " + dir.getAbsolutePath());
    }
    directory = new File(dir.getAbsolutePath());
    periodMs = inPeriodMS;
    String[] files = directory.list();
    lastFileCount = (files == null ? 0 : files.length);

    // monitoring begins as soon as the monitor is constructed
    start();
  }


  // Public Methods ......................................................
  @Override
  public void stoppableRun()
  {
    // The sleep comes first, so each pass checks only after waiting the full period.
    ThreadUtils.sleep(periodMs);

    // No return follows the deletion event. list() then gives null, so no count event fires and
    // the saved count drops to 0; the deletion event repeats on every pass while the directory is
    // missing.
    if (!directory.exists() || !directory.isDirectory())
    {
      DirectoryChangeEvent event = new DirectoryChangeEvent(this, directory);
      notifyListeners(EVENT_DIRECTORY_DELETED, event);
    }
    String[] currentFiles = directory.list();
    if ((currentFiles != null) && currentFiles.length != lastFileCount)
    {
      DirectoryChangeEvent event = new DirectoryChangeEvent(this, directory);
      // Signed change: 5 entries before and 8 now gives +3, while 8 before and 5 now gives -3.
      int changeCount = (currentFiles.length - lastFileCount);
      event.setFileCountChange(changeCount);
      notifyListeners(EVENT_FILE_COUNT_CHANGED, event);
    }
    // If the directory is recreated with 2 entries after a deletion, the next pass reports +2
    // because the saved count was reset to 0.
    lastFileCount = (currentFiles == null ? 0 : currentFiles.length);
  }


  // Accessors ...........................................................
  public File getDirectory()
  {
    return directory;
  }
  public void setDirectory(File directory)
  {
    // lastFileCount is not reset, so the first pass afterwards compares the new directory's count
    // with the old one's.
    this.directory = directory;
  }
  public long getPeriodMs()
  {
    return periodMs;
  }
  public void setPeriodMs(long periodMs)
  {
    this.periodMs = periodMs;
  }


  // Helpers .............................................................
  public synchronized void addDirectoryChangeListener(DirectoryChangeListener listener)
  {
    listeners.add(listener);
  }
  public synchronized void removeDirectoryChangeListener(DirectoryChangeListener listener)
  {
    listeners.remove(listener);
  }
  /**
   * Runs the callbacks on the calling thread while holding this monitor's lock, so adding or
   * removing a listener from another thread waits until they return.
   */
  public synchronized void notifyListeners(int eventCode, DirectoryChangeEvent event)
  {
    // A copy, so a listener may add or remove listeners during the loop.
    List<DirectoryChangeListener> listCopy = new ArrayList<DirectoryChangeListener>(listeners);
    for (DirectoryChangeListener listener: listCopy)
    {
      if (eventCode == EVENT_DIRECTORY_DELETED)
      {
        listener.directoryDeleted(event);
      }
      else if (eventCode == EVENT_FILE_COUNT_CHANGED)
      {
        listener.fileCountChanged(event);
      }
    }
  }


}
