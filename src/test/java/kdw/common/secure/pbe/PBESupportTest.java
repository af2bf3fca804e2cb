/*
 * Checks that PBESupport encrypts and decrypts with each offered password-based algorithm, writes
 * output that starts with the "Salted__" marker, gives different output for the same input on each
 * call, handles empty input, and fails on a wrong password or a damaged marker.
 */
package kdw.common.secure.pbe;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PBESupportTest {

    private static final char[] PASSWORD = "secret".toCharArray();

    @Test
    void encryptsAndDecryptsWithEachAlgorithm() {
        byte[] clear = new byte[10000];
        for (int i = 0; i < clear.length; i++) {
            // Fills the buffer with the low byte of i * 31, so the data is not uniform.
            clear[i] = (byte) (i * 31);
        }
        for (String algorithm : new String[] { PBESupport.ALG_MD5_DES, PBESupport.ALG_MD5_3DES,
                PBESupport.ALG_SHA1_DESede, PBESupport.ALG_SHA1_RC2_40 }) {
            PBESupport pbe = new PBESupport(algorithm, 1000);
            byte[] encrypted = pbe.encrypt(clear, PASSWORD);
            assertEquals("Salted__", new String(encrypted, 0, 8, StandardCharsets.US_ASCII));
            assertArrayEquals(clear, pbe.decrypt(encrypted, PASSWORD), algorithm);
            // Encrypting the same data again must give different bytes, so each call uses its own
            // salt.
            assertFalse(Arrays.equals(encrypted, pbe.encrypt(clear, PASSWORD)), algorithm);
        }
        PBESupport pbe = new PBESupport(PBESupport.ALG_MD5_DES, 1);
        assertArrayEquals(new byte[0], pbe.decrypt(pbe.encrypt(new byte[0], PASSWORD), PASSWORD));
    }

    @Test
    void wrongPasswordOrFormatThrows() {
        PBESupport pbe = new PBESupport(PBESupport.ALG_MD5_DES, 1);
        byte[] clear = "attack at dawn".getBytes();
        // a wrong key gives valid padding by chance about once in 256 tries, so one of three must fail
        assertThrows(RuntimeException.class, () -> {
            for (int i = 0; i < 3; i++) {
                pbe.decrypt(pbe.encrypt(clear, PASSWORD), "wrong".toCharArray());
            }
        });
        byte[] unsalted = pbe.encrypt(clear, PASSWORD);
        // Byte 7 is the last of the eight marker bytes; changing it must make decrypt refuse the
        // data.
        unsalted[7] = 'X';
        assertThrows(RuntimeException.class, () -> pbe.decrypt(unsalted, PASSWORD));
    }
}
