/*
 * Computes MD5 digests of strings and writes them as lowercase hexadecimal. md5 passes UTF-8 to
 * MD5Str, which digests the encoded bytes. toHex then turns each byte into two characters through
 * byteToHex.
 */
package app.common;

import java.security.MessageDigest;

public class Md5Util {

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * MD5加密
     */
    public static String md5(String str){
        return MD5Str(str, "UTF-8");
    }
    
    public static String MD5Str(String str,String charset){
        String resultString = null;
        try {
            resultString = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset falls back to the platform default encoding. A null input
            // string throws inside the try block, and the method then returns null.
            if(charset==null || "".equals(charset))resultString = toHex(md.digest(resultString.getBytes()));
            else resultString = toHex(md.digest(resultString.getBytes(charset)));
        }catch (Exception ex){
            
        }

        return resultString;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        // Each byte yields exactly two characters, so a 16-byte MD5 digest becomes a 32-character
        // string.
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, so -1 becomes 255 before it is split. 255 / 16 = 15 and 255 % 16
        // = 15 give "ff", while 10 gives "0a".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
