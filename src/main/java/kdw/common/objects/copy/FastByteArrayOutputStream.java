package kdw.common.objects.copy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A byte array output stream whose written bytes can be read back without copying them.
 */
public class FastByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * Reads the internal buffer in place, unlike toByteArray, which copies it.
     */
    public synchronized InputStream getInputStream() {
        return new ByteArrayInputStream(buf, 0, count);
    }
}
