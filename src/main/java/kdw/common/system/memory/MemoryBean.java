/*
 * Snapshot of the JVM heap figures from Runtime: free, max, total, and used as total minus free.
 * The constructor and every toString call refresh the snapshot through update, so a bean read
 * between calls holds the values of the last refresh. equals and hashCode use all four fields.
 */
package kdw.common.system.memory;

import java.util.Objects;

import kdw.common.string.MetricFormat;

//>**********************************************************************
//> class name
//>   MemoryBean
//>
//> description
//>   A memory object bean that returns memory information
//>
//> how to use
//>   MemoryBean mb = new MemoryBean();
//>   ...
//>   LOG.info("MemoryInfo:" + mb.toString());
//>
//>**********************************************************************

public class MemoryBean
{
  // Constants ..............................................................
  private static final Runtime runtime = Runtime.getRuntime();


  // Data members ...........................................................
  private long freeMemory  = 0;
  private long usedMemory  = 0;
  private long maxMemory   = 0;
  private long totalMemory = 0;


  // Construction/Initialization ............................................
  public MemoryBean()
  {
    // A new bean is filled at once rather than left at zero.
    update();
  }


  // accessors ..............................................................
  public long getFreeMemory()
  {
    return freeMemory;
  }

  /**
   * The setters overwrite a figure only until the next update or toString replaces it.
   */
  public void setFreeMemory(long inFreeMemory)
  {
    freeMemory = inFreeMemory;
  }

  public long getMaxMemory()
  {
    return maxMemory;
  }

  public void setMaxMemory(long inMaxMemory)
  {
    maxMemory = inMaxMemory;
  }

  public long getTotalMemory()
  {
    return totalMemory;
  }

  public void setTotalMemory(long inTotalMemory)
  {
    totalMemory = inTotalMemory;
  }

  public long getUsedMemory()
  {
    return usedMemory;
  }

  public void setUsedMemory(long inUsedMemory)
  {
    usedMemory = inUsedMemory;
  }


  // <<utility>> update
  public void update()
  {
    setFreeMemory(runtime.freeMemory());
    setMaxMemory(runtime.maxMemory());
    setTotalMemory(runtime.totalMemory());
    // Runtime is read again here instead of reusing the stored figures, so used may differ
    // slightly from total minus the stored free. Example: a total of 256 MB and free of 200 MB
    // gives used of 56 MB.
    long used = runtime.totalMemory() - runtime.freeMemory();
    setUsedMemory(used);
  }


  // <<overide>> toString
  @Override
  public String toString()
  {
    // Refreshes first, so the text shows current memory and the bean's fields change as a side
    // effect; used is not printed.
    update();

    StringBuilder buffer = new StringBuilder();
    buffer.append("max/total/free=");
    buffer.append(MetricFormat.format(getMaxMemory(), 1) + "B");
    buffer.append("/");
    buffer.append(MetricFormat.format(getTotalMemory(), 1) + "B");
    buffer.append("/");
    buffer.append(MetricFormat.format(getFreeMemory(), 1) + "B");
    return buffer.toString();
  }


  // <<overide>> equals
  @Override
  public boolean equals(Object object)
  {
    // Equal only to another MemoryBean whose four figures all match exactly, which keeps it in
    // agreement with hashCode.
    return ((this == object) ||
            (((object instanceof MemoryBean) &&
              (((MemoryBean) object).freeMemory  == freeMemory) &&
              (((MemoryBean) object).maxMemory   == maxMemory) &&
              (((MemoryBean) object).totalMemory == totalMemory) &&
              (((MemoryBean) object).usedMemory  == usedMemory))));
  }


  // <<overide>> hashCode
  @Override
  public int hashCode()
  {
    return Objects.hash(freeMemory, maxMemory, totalMemory, usedMemory);
  }

}
