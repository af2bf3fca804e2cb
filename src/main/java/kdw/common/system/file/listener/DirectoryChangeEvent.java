/*
 * Carries the directory a monitor reports on and, for count changes, the signed change in its
 * entry count. The setters are protected, so only code in this package can fill them.
 */
package kdw.common.system.file.listener;

import java.io.File;

public class DirectoryChangeEvent
{
  // Data Members ........................................................
  private File directory;
  /**
   * Stays 0 unless it is set, as for deletion events.
   */
  private long fileCountChange;


  // Construction/Initializion ...........................................
  protected DirectoryChangeEvent(Object source, File dir)
  {
    directory = dir;
  }


  // Accessors ...........................................................
  public File getDirectory()
  {
    return directory;
  }
  protected void setDirectory(File directory)
  {
    this.directory = directory;
  }
  public long getFileCountChange()
  {
    return fileCountChange;
  }
  protected void setFileCountChange(long fileChangeCount)
  {
    fileCountChange = fileChangeCount;
  }

}
