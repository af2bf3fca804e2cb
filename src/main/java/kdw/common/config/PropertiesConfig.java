package kdw.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.AccessControlException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import kdw.common.io.IOTools;
import kdw.common.string.StringTools;
import kdw.common.system.Conditions;

public class PropertiesConfig
{
    private final Properties properties = new Properties();
    private static final MapExpand mapExpand = new MapExpand();

    /**
     * @param resourcePath path to resource file relative to package of class
     * @param relativeToClass class used to locate resource
     */
    public PropertiesConfig(String resourcePath, Class<?> relativeToClass)
    {
        InputStream stream = relativeToClass.getResourceAsStream(resourcePath);
        // Throws if the resource cannot be found.
        Conditions.checkNotNull(stream, "resource not found: %s", resourcePath);
        try
        {
            loadFromStream(stream);
        }
        finally
        {
            IOTools.closeNullSafe(stream);
        }
    }

    /**
     * Construct based on a file
     * 
     * @param file of properties
     * @exception IOException largely file access/read type problems
     */
    public PropertiesConfig(File file) throws IOException
    {
        FileInputStream fStream = null;
        try
        {
            fStream = new FileInputStream(file);
            loadFromStream(fStream);
        }
        finally
        {
            IOTools.closeNullSafe(fStream);
        }
    }

    /**
     * Construct based on a stream
     * 
     * @param stream of properties
     */
    public PropertiesConfig(InputStream stream)
    {
        loadFromStream(stream);
    }

    /**
     * Construct based on existing entries and ability to add more
     */
    public PropertiesConfig()
    {
    }

    /**
     * Construct config from {@link Map}
     */
    public PropertiesConfig(final Map<String, String> map)
    {
        // Null values are put directly; Properties rejects null, so such a map throws.
        for (String key : map.keySet())
        {
            String value = map.get(key);
            properties.put(key, value);
        }
        // Variables are expanded only among the map's own entries; system properties are not used
        // for expansion.
        mapExpand.expand(properties);
    }

    /**
     * @return list null if the key is not found
     */
    public List<String> getStringList(String key, String delimiter)
    {
        String listString = getString(key);
        if (listString == null)
        {
            return null;
        }
        // StringTokenizer skips empty tokens, so "a,,b" gives two elements, and a value of only
        // delimiters gives an empty list.
        List<String> result = new LinkedList<String>();
        StringTokenizer tokenizer = new StringTokenizer(listString, delimiter);
        while (tokenizer.hasMoreElements())
        {
            String token = tokenizer.nextToken();
            if (token != null)
            {
                result.add(token.trim());
            }
        }
        return result;
    }

    /**
     * Get a set of strings
     * 
     * @param key the property if found
     * @param delimiter the delimiter to form the strings
     * @return the set null if could not be found
     */
    public Set<String> getStringSet(String key, String delimiter)
    {
        List<String> list = getStringList(key, delimiter);
        if (list == null)
        {
            return null;
        }
        // Keeps the first-seen order of the list and drops duplicates.
        return new LinkedHashSet<String>(list);
    }

    /**
     * A missing key passes null to the parser and throws.
     */
    public int getInteger(String key)
    {
        return Integer.parseInt(getString(key));
    }

    public float getFloat(String key)
    {
        return Float.parseFloat(getString(key));
    }

    public double getDouble(String key)
    {
        return Double.parseDouble(getString(key));
    }

    public boolean getBoolean(String key)
    {
        // A missing key throws a NullPointerException; any text other than "true", in any case, is
        // false.
        return getString(key).equalsIgnoreCase("true");
    }

    /**
     * Get a file from a key
     * 
     * @param key property key
     * @return the file corresponding to the property
     */
    public File getFile(String key)
    {
        String fileName = getString(key);
        // A blank or missing value gives null rather than a File.
        if (StringTools.isEmpty(fileName))
        {
            return null;
        }
        return new File(fileName.trim());
    }

    /**
     * Get a version from a key
     * 
     * @param key in properties file
     * @return Version
     */
    public Version getVersion(String key)
    {
        return new Version(getString(key));
    }

    /**
     * System properties take preference over the properties files.
     */
    public final String getString(String key)
    {
        // A system property with the same key overrides the loaded value, even when expansion has
        // already used the file value.
        String systemProperty = null;
        try
        {
            systemProperty = System.getProperty(key);
        }
        catch (AccessControlException e)
        {
            // Ignore, if necessary we return value from properties file.
        }
        if (systemProperty != null)
        {
            return systemProperty;
        }
        return this.properties.getProperty(key);
    }

    /** Get the number of entries */
    public int getSize()
    {
        return properties.size();
    }

    /**
     * @return set of the keys
     */
    public Set<String> keySet()
    {
        Set<String> keys = new HashSet<String>();
        for (Object key : properties.keySet())
        {
            keys.add((String) key);
        }
        return Collections.unmodifiableSet(keys);
    }

    /**
     * Print all (sorted) properties to the given stream
     * 
     * @param stream to print to
     */
    public void list(PrintStream stream)
    {
        // Keys of 50 characters or more do not widen the column, so one long key does not push
        // every value to the right.
        final int MAX = 50;
        int maxKeySize = 0;
        String key;
        String value;
        for (Object keyObject : properties.keySet())
        {
            key = (String) keyObject;
            if (key.length() > maxKeySize && key.length() < MAX)
            {
                maxKeySize = key.length();
            }
        }
        // TreeSet orders the keys by natural string order; every key must be a String or the cast
        // fails.
        Set<Object> set = new TreeSet<Object>(this.properties.keySet());
        for (Object sortedKey : set)
        {
            key = (String) sortedKey;
            value = this.properties.getProperty(key);
            stream.println(StringTools.padR(key, ' ', maxKeySize) + " = " + value);
        }
    }

    /**
     * Load a Config from the stream through properties object and expand the
     * resulting properties map var.
     * 
     * @param stream
     */
    private void loadFromStream(InputStream stream)
    {
        try
        {
            // The stream is not closed here; callers that open it are responsible for closing it.
            this.properties.load(stream);
        }
        catch (Throwable e)
        {
            throw new RuntimeException("Could not read properties stream", e);
        }
        // Expansion runs after every load, so variables may refer to keys defined later in the
        // stream.
        mapExpand.expand(this.properties);
    }
}
