/*
 * Callback a memory monitor calls with the latest heap figures.
 */
package kdw.common.system.memory;

public interface MemoryChangeListener
{
  public void memoryChanged(MemoryChangeEvent event);
}
