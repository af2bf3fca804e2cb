package kdw.common.system.vm;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//>**********************************************************************
//> CLASS NAME
//>   JarDirectoryLauncher
//>
//> DESCRIPTION
//>   This is a utility class that launches a main class of your choosing
//>   through a custom class loader that loads all the classes from a
//>   directory of jars.
//>
//> TO RUN
//>   Arguments to main:
//>     args[0] - The directory containing the jar files.
//>     args[1] - The main class to actually launch (the one you want to run).
//>     args[2+] - Arguments to your real main class.
//>
//>**********************************************************************
public final class JarDirectoryLauncher
{
  // Public Methods ......................................................

  public static void main(String[] arguments) throws Throwable
  {

    // Fails with usage text when there are fewer than two arguments or the directory does not
    // exist.
    File directory = validateCommandLineArguments(arguments);
    String targetMainClassName = arguments[1];

    // Create custom class loader over the jar directory.
    JarDirectoryClassLoader customClassLoader = new JarDirectoryClassLoader(directory);

    // Load the target class.
    Class<?> targetClass = customClassLoader.loadClass(targetMainClassName);

    // Get the main method.
    Method mainMethod = targetClass.getMethod("main", arguments.getClass());

    // Extract the target method arguments.
    String[] targetArguments = buildTargetArguments(arguments);

    // Launch the target main method.
    try
    {
      // The array is wrapped so invoke passes it as one argument instead of spreading its
      // elements.
      mainMethod.invoke(null, new Object[]{targetArguments});

    }
    // Unpack the target method exception and rethrow it for the shell.
    catch (InvocationTargetException e)
    {
      // Rethrows the target's own exception rather than the reflection wrapper.
      throw e.getTargetException();

    }

  }


  ////// INTERNALS

  private static void usage()
  {
    throw new IllegalArgumentException(JarDirectoryLauncher.class.getSimpleName() +
                                       " usage <jar directory> <main class name to invoke>");
  }

  private static File validateCommandLineArguments(final String[] arguments)
  {
    // Reject arguments which are too small.
    if(arguments == null || arguments.length < 2)
    {
      usage();
    }

    // Construct the jar directory.
    File directory = new File(arguments[0]);

    //Validate that the directory exists.
    if(!directory.exists())
    {
      usage();
    }
    return directory;
  }

  ////// TEST HOOKS

  static String[] buildTargetArguments(final String[] arguments)
  {
    // Build an array of arguments for the main call.
    int targetArgumentCount = (arguments.length - 2);
    String targetArguments[] = new String[targetArgumentCount];
    if(targetArgumentCount > 0)
    {
      System.arraycopy(arguments, 2, targetArguments, 0, targetArgumentCount);
    }
    return targetArguments;

  }


}
