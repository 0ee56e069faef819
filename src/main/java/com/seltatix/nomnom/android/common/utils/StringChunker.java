/*
 * Inserts a separator between fixed-size groups of characters: "abcdefg" with "-" and size 3 gives
 * "abc-def-g", with no separator at the start or end.
 */
package com.seltatix.nomnom.android.common.utils;

public class StringChunker {

    public static String insertSeparator(String str,String separator, int chunkSize) {
        char[] chs = str.toCharArray();
        StringBuilder h = new StringBuilder();
        for (int i = 0; i < chs.length; i++) {
            // chunkSize must be positive, since it is used as the modulus here.
            if (i % chunkSize == 0 && i > 0) {
                h.append(separator);
            }
            h.append(chs[i]);
        }
        return h.toString();
    }
}
