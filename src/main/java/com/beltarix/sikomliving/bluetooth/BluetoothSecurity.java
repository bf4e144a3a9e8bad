/*
 * Generates random hex identifiers and computes the answer to a trust challenge. The random
 * generators return "0x" followed by lowercase hex digits. solveTrustProblem strips those prefixes
 * and left-pads the installation key with zeros. It then XORs the key digit by digit against a
 * fixed 32-digit hex constant to form an AES key, and encrypts the challenge bytes with that key,
 * returning the ciphertext as lowercase hex. The private helpers convert between hex text, nibbles
 * and bytes.
 */
package com.beltarix.sikomliving.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BluetoothSecurity {

    /**
     * Generates a random hex string of X bytes, prepended with 0x, so the first hex digit
     * is at index 2
     */
    private static String generateRandomHexString(int numBytes){
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0..255 before the shift, and each byte
            // yields two digits, high nibble first, so 8 bytes give "0x" plus 16 digits.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return "0x" + new String(hexChars);
    }

    public static String generateInstallationId() {
        // 8 random bytes, so 16 hex digits after the "0x".
        return generateRandomHexString(8).toLowerCase();
    }

    public static String generateInstallationKey() {
        // 3 random bytes, so 6 hex digits. Used as the key in solveTrustProblem, 26 padding zeros
        // plus these 6 digits make 32 digits, a 16-byte key.
        return generateRandomHexString(3).toLowerCase();
    }

    public static String generateTrustProblem(){
        // 16 bytes is exactly one AES block, which the unpadded cipher in encrypt requires.
        return generateRandomHexString(16).toLowerCase();
    }

    public static String solveTrustProblem(BluetoothDevice device, String trustProblem, String installationIdKey){
        // Remove 0x
        if(installationIdKey.contains("0x")){
            installationIdKey = installationIdKey.substring(2);
        }

        if(trustProblem.contains("0x")){
            trustProblem = trustProblem.substring(2);
        }

        // XOR with a zero digit leaves the constant's digit unchanged, so only the last digits of
        // the constant are altered by the key. For example, a 6-digit key gives 32 digits,
        // matching the constant's length.
        String xorKey = "00000000000000000000000000" + installationIdKey;

        String tr = "814cc5b296e8af8834100bc11f8a8991";

        // xorHex takes its length from xorKey and reads tr at the same indices, so a key longer
        // than 6 digits makes xorKey exceed tr's 32 digits and charAt throws.
        String result = xorHex(xorKey, tr);

        // The key's byte length picks the AES key size. 32 hex digits give 16 bytes; a length
        // other than 16, 24 or 32 bytes makes cipher.init fail inside encrypt.
        byte[] key = parseHexBinary(result);
        byte[] kdf = parseHexBinary(trustProblem);

        // printHexBinary emits uppercase digits, hence the lowercasing that follows.
        String trustSolution = toHexString(encrypt(key, kdf));

        return trustSolution.toLowerCase();
    }

    private static byte[] encrypt(byte[] key, byte[] payload)
    {
        byte[] encrypted = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

            Cipher cipher = null;
            // With no padding, doFinal accepts only payloads whose length is a multiple of 16
            // bytes and throws otherwise.
            cipher = Cipher.getInstance("AES/ECB/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encrypted = cipher.doFinal(payload);
        } catch (Exception e) {
            // Any failure is only printed, and the method then returns null.
            e.printStackTrace();
        }

        return encrypted;
    }

    /**
     * xor achieved by converting two strings hex value to int and then use the ^ operation.
     * This will result in a returned string beeing xored of the two.
     * Both strings must be of equal length
     * @param keytoxor hex string, its length is the length of the result
     * @param toxor hex string, at least as long as keytoxor
     */
    private static String xorHex(String keytoxor,String toxor){
        char[] ret = new char[keytoxor.length()];

        for(int k =0;k<ret.length;k++){
            // Each pair of digits is combined as nibbles. For example, 'A' ^ '3' is 10 ^ 3 = 9,
            // giving '9'. The output uses uppercase digits.
            ret[k] = toHex(fromHex(keytoxor.charAt(k)) ^ fromHex(toxor.charAt(k)));
        }

        return new String(ret);
    }

    private static byte[] parseHexBinary(String s) {
        final int len = s.length();

        // "111" is not a valid hex encoding.
        if( len%2 != 0 ) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: "+s);
        }

        byte[] out = new byte[len/2];

        for( int i=0; i<len; i+=2 ) {
            int h = hexToBin(s.charAt(i    ));
            int l = hexToBin(s.charAt(i + 1));
            if(h==-1|| l ==-1) {
                throw new IllegalArgumentException("contains illegal character for hexBinary: "+s);
            }

            // For example, "ff" gives 15*16+15 = 255, which the cast stores as byte -1.
            out[i/2] = (byte)(h*16+l);
        }

        return out;
    }

    private static char toHex(int nibble) {
        if (nibble < 0 || nibble > 0xF)
            throw new IllegalArgumentException();
        return "0123456789ABCDEF".charAt(nibble);
    }
    private static int fromHex(char c) {
        if (c >= '0' && c <= '9')
            return c - '0';
        if (c >= 'A' && c <= 'F')
            return c - 'A' + 10;
        if (c >= 'a' && c <= 'f')
            return c - 'a' + 10;
        // Unlike hexToBin, which returns -1, this method throws on a non-hex character.
        throw new IllegalArgumentException();
    }

    private static String toHexString(byte [] a){
        return printHexBinary(a);
    }

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    private static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length*2);

        for (byte b : data) {
            // b >> 4 sign-extends negative bytes, and the 0xF mask keeps only the nibble. For
            // example, byte -1 prints as "FF".
            r.append(hexArray[(b >> 4) & 0xF]);
            r.append(hexArray[(b & 0xF)]);
        }

        return r.toString();
    }

    private static int hexToBin(char ch) {
        if( '0'<=ch && ch<='9' )    return ch-'0';
        if( 'A'<=ch && ch<='F' )    return ch-'A'+10;
        if( 'a'<=ch && ch<='f' )    return ch-'a'+10;
        return -1;
    }

}
