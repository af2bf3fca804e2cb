/*
 * Class loader that, when constructed, reads into memory the files FileFind selects from one
 * directory with a non-directory, jar-extension filter, then serves classes and resources from
 * those maps. Class bytes are keyed by binary class name and defined on request in findClass; each
 * non-class entry is recorded as a jar URL under its name with a leading slash. Only the find
 * methods are overridden, so the standard loadClass and getResource ask the parent loader first
 * and reach these maps only when the parent has nothing.
 */
package kdw.common.system.vm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import kdw.common.io.IOTools;
import kdw.common.system.file.FileFind;
import kdw.common.system.file.FileValidation;
import kdw.common.system.file.filters.CompositeFileFilter;
import kdw.common.system.file.filters.ExtensionFileFilter;
import kdw.common.system.file.filters.NotDirectoryFileFilter;

public class JarDirectoryClassLoader extends ClassLoader
{

  /**
   * Maps a class name to its raw class bytes; if two jars hold the same class, the one read later
   * replaces the earlier.
   */
  private final Map<String, byte[]> classMap = new HashMap<String, byte[]>();
  /**
   * Maps a slash-prefixed resource name to one URL per jar holding it, in the order the jars were
   * read.
   */
  private final Map<String, List<URL>> resourceMap = new HashMap<String, List<URL>>();

  public JarDirectoryClassLoader(final File directory) throws IOException
  {
    // Validate file directory param.
    FileValidation.isDirectory(directory);

    // Search for only jar files.
    CompositeFileFilter compositeFileFilter = buildFileFilter();

    List<File> files = FileFind.find(directory, compositeFileFilter, 0);

    // Every jar is read fully here, so a jar that fails to read makes the constructor throw
    // IOException, and memory grows with the total size of the classes.
    for(File jarFile:files)
    {
      loadJarFile(jarFile);
    }
  }

  @Override
  protected URL findResource(final String name)
  {
    // Both 'a/b.txt' and '/a/b.txt' map to the key '/a/b.txt', so either form finds the entry.
    String key = normalizeResourceName(name);
    List<URL> urls = resourceMap.get(key);
    // When several jars hold the name, the one read first is returned.
    return (urls == null || urls.isEmpty()) ? null : urls.get(0);
  }

  @Override
  protected Enumeration<URL> findResources(String name)
  {
    String key = normalizeResourceName(name);
    List<URL> urls = resourceMap.get(key);
    return (urls == null || urls.isEmpty()) ? Collections.enumeration(new ArrayList<URL>()) : Collections.enumeration(urls);
  }

  @Override
  protected Class<?> findClass(final String name) throws ClassNotFoundException
  {
    byte[] bytes = classMap.get(name);
    if (bytes == null)
    {
      throw new ClassNotFoundException("class not found: " + name);
    }
    // loadClass normally checks already-loaded classes before calling this, so each name is
    // defined once per loader; the stored bytes stay in the map.
    return super.defineClass(name, bytes, 0, bytes.length);
  }

  @SuppressWarnings("resource")
  private void loadJarFile(final File jarFile) throws IOException
  {
    final int CLASS_FILE_SIZE_ESTIMATE = 6150;

    FileInputStream fileInputStream=null;
    try
    {

      fileInputStream = new FileInputStream(jarFile);
      JarInputStream jarInputStream = new JarInputStream(fileInputStream);

      // Go through all the records in the archive.
      JarEntry jarEntry;

      while ((jarEntry = jarInputStream.getNextJarEntry()) != null)
      {
        // Skip directory entries.
        if (jarEntry.isDirectory())
        {
          continue;
        }

        // Handle class files.
        if (jarEntry.getName().endsWith(".class"))
        {
          String className = getClassNameFromFileName(jarEntry);
          byte bytes[] = IOTools.readBytes(jarInputStream, CLASS_FILE_SIZE_ESTIMATE, false);
          classMap.put(className, bytes);
        }
        else
        {
          // Handle non-class resource.
          URL url = new URL("jar", "", "file:" + jarFile.getAbsolutePath() + "!/" + jarEntry.getName());
          String key = normalizeResourceName(jarEntry.getName());
          if (resourceMap.containsKey(key))
          {
            resourceMap.get(key).add(url);
          }
          else
          {
            List<URL> urls = new ArrayList<URL>();
            urls.add(url);
            resourceMap.put(key, urls);
          }
        }
      }
    }
    finally
    {
      // Closing the file stream releases the jar file, also when reading fails partway.
      IOTools.closeNullSafe(fileInputStream);
    }
  }

  ////// HELPER METHODS

  private String normalizeResourceName(String name)
  {
    return name.startsWith("/") ? name : "/" + name;
  }

  private String getClassNameFromFileName(JarEntry jarEntry)
  {
    // Convert path name to class name.
    String className = jarEntry.getName();
    className = className.replace('/', '.');
    // Drops the six characters of '.class', so 'com/x/Foo$Bar.class' becomes 'com.x.Foo$Bar'.
    className = className.substring(0, className.length() - 6);
    return className;
  }


  private CompositeFileFilter buildFileFilter()
  {
    // Setup a composite filter to return only jar files in the top directory of the directory passed in.
    NotDirectoryFileFilter notDirectoryFileFilter = new NotDirectoryFileFilter();
    ExtensionFileFilter extensionFileFilter = new ExtensionFileFilter("jar", false);
    return new CompositeFileFilter(notDirectoryFileFilter, extensionFileFilter);
  }

}
