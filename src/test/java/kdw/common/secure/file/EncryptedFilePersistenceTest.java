/*
 * Checks that EncryptedFilePersistence writes a serialized object to a file in encrypted form and
 * reads it back with the same key, using either the default cipher or a named algorithm, mode and
 * padding, and that a wrong key or an unknown algorithm fails.
 */
package kdw.common.secure.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptedFilePersistenceTest {

    @Test
    void writesAndReadsObjectsEncrypted(@TempDir Path tmp) throws Exception {
        String file = tmp.resolve("store.bin").toString();
        byte[] key = "8bytekey".getBytes();
        Map<String, String> secrets = new HashMap<>();
        secrets.put("user", "plain-text-secret");

        new EncryptedFilePersistence(file, key).write(secrets);
        // Decoding the raw bytes as ISO-8859-1 maps each byte to one char, so the search would
        // find the secret if it had been stored as plain text.
        assertFalse(new String(Files.readAllBytes(Path.of(file)), "ISO-8859-1").contains("plain-text-secret"));
        assertEquals(secrets, new EncryptedFilePersistence(file, key).read());

        EncryptedFilePersistence aes = new EncryptedFilePersistence(file, "0123456789abcdef".getBytes(), "AES",
                "ECB", "PKCS5Padding");
        aes.write("other");
        assertEquals("other", aes.read());

        // A different key fails with an IOException instead of returning an object.
        assertThrows(IOException.class, () -> new EncryptedFilePersistence(file, "otherkey".getBytes()).read());
        assertThrows(IllegalArgumentException.class, () -> new EncryptedFilePersistence(file, key, "NOPE"));
    }
}
