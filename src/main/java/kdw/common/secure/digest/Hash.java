package kdw.common.secure.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Contains various hash algorithms for ensuring message integrity.
 * 
 */
public class Hash {
    
    public static final String ALG_MD5 = "MD5";
    public static final String ALG_SHA512 = "SHA-512";
    
    /**
     * Performs a calculation on the message and returns the value as a hexadecimal string 
     * based on the algorithm used.
     */
    public static String md5Hex (byte[] message){
        byte[] md5Bytes = md5(message);
        return Hexadecimal.toHex(md5Bytes);        
    }
    
    public static String sha512Hex (byte[] message){
        byte[] sha512Bytes = sha512(message);
        return Hexadecimal.toHex(sha512Bytes);
    }
    
    /**
     * Using a secure hash algorithm to hash a message with a simple salt increases the entropy of the message
     * so someone cannot just brute force the possible values of a message. Using a random salt key will ensure
     * message entropy especially if generated from a reliable source of entropy.
     */
    public static String calculateHexWithSalt (byte[] message, String algorithm, byte[] salt){
    	byte[] bytes = calculateWithSalt(message, algorithm, salt) ;
    	return Hexadecimal.toHex(bytes);
    }
    
    public static String calculateHex (byte[] message, String algorithm){
    	byte[] bytes = calculate(message, algorithm) ;
    	return Hexadecimal.toHex(bytes);
    }
    
    /**
     * An 128 bit hash algorithm. Commonly used for message integrity. Considered a weak hash algorithm
     * in this day and age due to collisions that could be made more easily than its bigger cousins such
     * as sha-512. 
     */
    public static byte[] md5 (byte [] message){
        return doCalculate(message, ALG_MD5);
    }
    
    /**
     * A 512 bit strong hash algorithm considered difficult to reverse e.g. brute force.
     */
    public static byte[] sha512 (byte[] message){
        return doCalculate(message, ALG_SHA512);
    }
    
    /**
     * Typical choices of algorithm here are ALG_MD5 and ALG_SHA512. 
     */
    public static byte[] calculate (byte[] message, String algorithm){
    	return doCalculate(message, algorithm);
    }
    
    /**
     * Adds some more entropy to the message by using a salt byte array. 
     */
    public static byte[] calculateWithSalt (byte[] message, String algorithm, byte[] salt){
    	byte[] bytes = new byte[message.length + salt.length];
    	System.arraycopy(message, 0, bytes, 0, message.length);
    	System.arraycopy(salt, 0, bytes, message.length, salt.length);
    	return doCalculate(bytes, algorithm);
    }
    
    
    private static byte[] doCalculate (byte[] bytes, String algorithm){
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(bytes);
            return digest.digest();
        }
        catch (NoSuchAlgorithmException e){
            throw new IllegalArgumentException ("unsupported algorithm " + algorithm);
        }        
    }

}
