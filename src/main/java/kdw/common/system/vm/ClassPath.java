/*
 * Static helpers over the java.class.path system property: they read or replace it, split it into
 * File entries, and list or log the entries that cannot be read. getFiles is the base for the
 * listing methods and reads the property afresh on each call, so a setClassPath call shows up on
 * the next call.
 */
package kdw.common.system.vm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kdw.common.string.StringTools;

//> *********************************************************************
//> CLASS NAME
//>     ClassPath
//>
//> DESCRIPTION
//>     A class which provides services for working with the runtime
//>     classpath.
//> *********************************************************************
public class ClassPath
{
  // Constants ...........................................................
  private static final Logger LOG = Logger.getLogger(ClassPath.class.getName());
  public static final String PROP_CLASSPATH = "java.class.path";
  public static final String PROP_CLASSPATH_SEPARATOR = "path.separator";


  // Accessors ...........................................................
  public static String getClassPath()
  {
    return System.getProperty(PROP_CLASSPATH, "");
  }
  public static void setClassPath(String newValue)
  {
    System.setProperty(PROP_CLASSPATH, newValue);
  }
  public static String getClassPathSeparator()
  {
    return System.getProperty(PROP_CLASSPATH_SEPARATOR);
  }
  public static List<File> getNonReadableFiles()
  {
    List<File> files = getFiles();
    List<File> resultList = new ArrayList<File>();
    for(File file : files)
    {
      // canRead is false for entries that do not exist as well as for unreadable ones.
      if(!file.canRead())
      {
        resultList.add(file);
      }
    }
    return resultList;
  }
  // Public Methods ......................................................

  public static void log(Level logLevel)
  {
    // The property is split twice, once here and once inside getNonReadableFiles.
    List<File> allFiles = getFiles();
    for(File file : allFiles)
    {
      if(file.canRead())
      {
        LOG.log(logLevel, "VALID CLASSPATH component: " + file);
      }
    }
    List<File> invalidFiles = getNonReadableFiles();
    for(File file : invalidFiles)
    {
      LOG.log(logLevel, "INVALID CLASSPATH component: " + file);
    }
  }

  public static List<File> getFiles()
  {
    List<File> resultList = new ArrayList<File>();
    String classPath = getClassPath();
    // The separator is used as a regular expression, and limit 0 drops trailing empty strings;
    // with ':' the path 'a.jar::lib:' splits into 'a.jar', '' and 'lib'.
    String[] parts = classPath.split(getClassPathSeparator(),0);
    for(String part : parts)
    {
      // Only parts that StringTools.isNotEmpty accepts become entries, kept in class path order.
      if(StringTools.isNotEmpty(part))
      {
        resultList.add(new File(part));
      }
    }
    return resultList;
  }


}
