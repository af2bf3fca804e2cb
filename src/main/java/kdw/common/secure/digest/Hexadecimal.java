package kdw.common.secure.digest;

import kdw.common.math.NumberUtils;
import kdw.common.system.Conditions;

/**
 * Provides conversions to and from hex strings.
 * 
 */
public class Hexadecimal {
    
    /**
     * Converts a byte[] such as a hash to a hexadecimal string representation.
     */
    public static String toHex(byte[] hash) {
        StringBuilder buffer = new StringBuilder(hash.length * 2);
        
        for (int i = 0; i < hash.length; i++) {
            //Append "0" if most significant hex digit is zero
            if ((hash[i] & 0xff) < 0x10)
                buffer.append("0");
            
            buffer.append(Long.toString(hash[i] & 0xff, 16));
        }
        return buffer.toString();
    }
    
    /**
     * Convert a hex string into a byte array.
     * 
     * @param hexString - even number length
     */
    public static byte[] toBytes(String hexString) {
        Conditions.checkNotNull(hexString, "hex string cannot be null");
        Conditions.checkArgument(hexString.length() > 0 && NumberUtils.isEven(hexString.length()), "invalid length %s", hexString.length());

        byte [] bytes = new byte [hexString.length() / 2];
        for (int i = 0; i < hexString.length() - 1; i+=2){
            bytes [i / 2] = (byte) Long.parseLong(hexString.substring(i, (i+2)), 16);
        }
        return bytes;
    }
}
