/*
 * Callback pair a directory monitor calls for entry-count changes and for a vanished directory.
 */
package kdw.common.system.file.listener;

public interface DirectoryChangeListener
{
  public void fileCountChanged(DirectoryChangeEvent event);
  public void directoryDeleted(DirectoryChangeEvent event);
}
