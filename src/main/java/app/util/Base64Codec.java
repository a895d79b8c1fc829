/*
 * Encodes byte arrays as standard Base64 text using the alphabet A–Z, a–z, 0–9, '+', '/' with '='
 * padding. A static initializer fills a 64-character encoding table and a 128-entry decoding table
 * indexed by ASCII code. encode splits the input into 3-byte groups, maps each group to four table
 * characters, and then pads a final group of one or two bytes.
 */
package app.util;

public final class Base64Codec {
    /**
     * Maps an ASCII code to its 6-bit Base64 value; every code outside the alphabet holds -1.
     */
    public static final byte[] decodeTable;
    /**
     * Maps each 6-bit value 0..63 to its Base64 character.
     */
    public static final char[] encodeTable;

    static {
        int i;
        decodeTable = new byte[128];
        encodeTable = new char[64];
        // Every code is marked invalid first, so the ranges below overwrite only the alphabet
        // characters.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) (i - 97 + 26);
        }
        for (i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) (i - 48 + 52);
        }
        // '+' (code 43) decodes to 62 and '/' (code 47) decodes to 63.
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        i = 0;
        int j = 26;
        while (j <= 51) {
            encodeTable[j] = (char) (i + 97);
            j++;
            i++;
        }
        i = 52;
        j = 0;
        while (i <= 61) {
            encodeTable[i] = (char) (j + 48);
            i++;
            j++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Returns null for null input and an empty string for an empty array. The result has four
     * characters per started 3-byte group; e.g. 4 bytes are 32 bits, one full triplet plus 8
     * leftover bits, which gives 8 characters ending in "==".
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int lengthDataBits = data.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char[] encodedData;
        if (fewerThan24bits != 0) {
            encodedData = new char[((numberTriplets + 1) * 4)];
        } else {
            encodedData = new char[(numberTriplets * 4)];
        }
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];
            byte low = (byte) (b2 & 15);
            byte k = (byte) (b1 & 3);
            // shift without sign extension
            byte val1 = ((b1 & -128) == 0) ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte val2 = ((b2 & -128) == 0) ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            byte val3 = ((b3 & -128) == 0) ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 252);
            encodedData[encodedIndex++] = encodeTable[val1];
            // The second character joins b1's low 2 bits with b2's high 4 bits, the third joins
            // b2's low 4 bits with b3's high 2 bits, and the fourth is b3's low 6 bits.
            encodedData[encodedIndex++] = encodeTable[(k << 4) | val2];
            encodedData[encodedIndex++] = encodeTable[(low << 2) | val3];
            encodedData[encodedIndex++] = encodeTable[b3 & 63];
        }
        // One leftover byte gives two characters plus "==", and two leftover bytes give three plus
        // "=". Shifting k or low without a following byte fills the missing low bits with zeros.
        if (fewerThan24bits == 8) {
            byte b1 = data[dataIndex];
            byte k = (byte) (b1 & 3);
            byte val1 = ((b1 & -128) != 0) ? (byte) ((b1 >> 2) ^ 192) : (byte) (b1 >> 2);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[k << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex] = '=';
        } else if (fewerThan24bits == 16) {
            byte b1 = data[dataIndex];
            byte b2 = data[dataIndex + 1];
            byte low = (byte) (b2 & 15);
            byte k = (byte) (b1 & 3);
            byte val1 = ((b1 & -128) != 0) ? (byte) ((b1 >> 2) ^ 192) : (byte) (b1 >> 2);
            byte val2 = ((b2 & -128) != 0) ? (byte) ((b2 >> 4) ^ 240) : (byte) (b2 >> 4);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[low << 2];
            encodedData[encodedIndex] = '=';
        }
        return new String(encodedData);
    }
}
