package kdw.common.objects.copy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Simple deep copy mechanism using serializable.
 * 
 */
public class DeepCopy {
     
    /**
     * Standard deep copy. Subclasses are cast to the type of the class being copied.
     * 
     */
    public static <T> T copy(T orig) throws IOException, ClassNotFoundException {
        FastByteArrayOutputStream fastByteArrayOutputStream = new FastByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fastByteArrayOutputStream);
        objectOutputStream.writeObject(orig);
        objectOutputStream.flush();
        objectOutputStream.close();
        
        ObjectInputStream in = new ObjectInputStream(fastByteArrayOutputStream.getInputStream());
        return (T) in.readObject();        
    }
}
