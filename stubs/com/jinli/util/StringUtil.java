/*
 * Stand-in for the Gionee channel SDK's StringUtil: a random nonce.
 */
package com.jinli.util;

import java.util.UUID;

public class StringUtil {
    public static String randomStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
