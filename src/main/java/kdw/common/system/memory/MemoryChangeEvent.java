/*
 * Read-only view of a MemoryBean for listeners. It keeps a reference rather than a copy, so its
 * getters return whatever the bean holds at the time of the call, and a later update of that bean
 * changes them.
 */
package kdw.common.system.memory;

public class MemoryChangeEvent
{
  // Data Members ........................................................
  private final MemoryBean memoryBean;


  // Construction/Initializion ...........................................
  public MemoryChangeEvent(MemoryBean bean)
  {
    memoryBean = bean;
  }
  public MemoryChangeEvent()
  {
    this(new MemoryBean());
  }


  // Accessors ...........................................................
  public long getFreeMemory()
  {
    return memoryBean.getFreeMemory();
  }
  public long getMaxMemory()
  {
    return memoryBean.getMaxMemory();
  }
  public long getTotalMemory()
  {
    return memoryBean.getTotalMemory();
  }
  public long getUsedMemory()
  {
    return memoryBean.getUsedMemory();
  }

}
