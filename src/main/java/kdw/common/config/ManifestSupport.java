/*
 * Finds the Implementation-Version in the main attributes of a META-INF/MANIFEST.MF whose
 * Specification-Title equals a given title. The class-loader overload enumerates every such
 * manifest visible to the loader and passes each opened stream to the stream overload, returning
 * the first non-null answer. The overload without a loader uses the current thread's context class
 * loader. IOExceptions are rethrown as RuntimeException.
 */
package kdw.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Manifest support class. Used to extrapolate information out of the META-INF/MANIFEST.MF file
 */
public class ManifestSupport
{
    private final static String DEFAULT_MANIFEST_RESOURCE = "META-INF/MANIFEST.MF";
    private final static String ATTR_SPEC_TITLE = "Specification-Title";
    private final static String ATTR_IMPL_VERSION = "Implementation-Version";

    public static String getVersion(String specificationTitle)
    {
        return getVersion(Thread.currentThread().getContextClassLoader(), specificationTitle);
    }

	public static String getVersion(ClassLoader classloader, String specificationTitle)
    {
        try
        {
			Enumeration<URL> resources = classloader.getResources(DEFAULT_MANIFEST_RESOURCE);
            while (resources.hasMoreElements())
            {
				// A manifest that fails to parse aborts the whole search with a RuntimeException.
				try (InputStream stream = resources.nextElement().openStream())
				{
					String version = getVersion(stream, specificationTitle);
					if (version != null)
					{
						return version;
					}
				}
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        // Reached when no manifest exists, or none has a matching title and a version attribute.
        return null;
    }

    public static String getVersion(InputStream manifestInputStream, String specificationTitle)
    {
        try
        {
            Manifest manifest = new Manifest(manifestInputStream);
            Attributes attributes = manifest.getMainAttributes();
            String title = attributes.getValue(ATTR_SPEC_TITLE);
            // specificationTitle must not be null; a manifest without the title attribute yields
            // null, since equals(null) is false.
            if (!specificationTitle.equals(title))
            {
                return null;
            }
			// May be null when the matching manifest lacks the version attribute, in which case
			// the caller keeps searching the remaining manifests.
			return attributes.getValue(ATTR_IMPL_VERSION);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
