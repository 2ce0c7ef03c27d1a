/*
 * Reverses a Base64-then-XOR encoding: Base64 without line wrapping, each byte XORed with the
 * cycling key and lowered by 32, then read as UTF-8.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 使用xor和base64编码的解密类
 *
 */
public class XorBase64Decoder {

    // 对字节数组按循环密钥异或，再减去32
    private static byte[] xorDecrypt(byte[] bt, String key) {
        // Works in place on the given array; an empty key with non-empty data makes charAt throw.
        int textLength = bt.length;
        int keyLength = key.length();

        int i = 0, j = 0;
        // Xor数字数组(让密钥循环着异或)
        while(i < textLength) {
            if(j >= keyLength)
                j = 0 ;
            // 让密钥循环着异或
            bt[i] = (byte)(bt[i] ^ key.charAt(j));
            // 根据ASCII码偏移
            bt[i] = (byte)(bt[i] - 32);
            i++;
            j++;
        }
        return bt;
    }

    // Base64解码后异或解密
    // @param base64: Base64编码的密文
    // @param key: 解密密钥
    // return: 返回字符串
    public String decode(String base64, String key) {
        return new String(xorDecrypt(Base64.decode(base64, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
    }
}
