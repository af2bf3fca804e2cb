/*
 * Checks the Hash helpers against fixed MD5 and SHA-512 hex digests of "abc", shows how a salt
 * joins the message, and checks Hexadecimal conversion both ways with its input rules.
 */
package kdw.common.secure.digest;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DigestTest {

    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    @Test
    void digestsMessagesWithAndWithoutSalt() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Hash.md5Hex(ABC));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", Hash.sha512Hex(ABC));
        assertEquals(Hash.md5Hex(ABC), Hash.calculateHex(ABC, Hash.ALG_MD5));
        // Hashing "a" with the salt "bc" gives the digest of "abc", so the salt is appended after
        // the message.
        assertEquals(Hash.md5Hex(ABC), Hash.calculateHexWithSalt("a".getBytes(), Hash.ALG_MD5, "bc".getBytes()));
        assertThrows(IllegalArgumentException.class, () -> Hash.calculate(ABC, "NOPE"));
    }

    @Test
    void convertsHexBothWays() {
        // The bytes include the edges of the signed range: -128 and -1 print as 80 and ff, always
        // two lowercase digits per byte.
        byte[] bytes = { 0, 1, 15, 16, 127, -128, -1 };
        assertEquals("00010f107f80ff", Hexadecimal.toHex(bytes));
        assertArrayEquals(bytes, Hexadecimal.toBytes("00010f107f80ff"));
        assertArrayEquals(bytes, Hexadecimal.toBytes("00010F107F80FF"));
        // An odd number of digits and an empty string are both rejected, while upper-case digits
        // are accepted.
        assertThrows(IllegalArgumentException.class, () -> Hexadecimal.toBytes("abc"));
        assertThrows(IllegalArgumentException.class, () -> Hexadecimal.toBytes(""));
        assertThrows(NullPointerException.class, () -> Hexadecimal.toBytes(null));
    }
}
