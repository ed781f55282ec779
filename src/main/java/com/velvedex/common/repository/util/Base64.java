/*
 * Thin wrappers over java.util.Base64; encode turns the text into bytes with the platform's
 * default charset.
 */
package com.velvedex.common.repository.util;

public class Base64 {

  public static String encode(String text) {
    return java.util.Base64.getEncoder().encodeToString(text.getBytes());
  }

  public static byte[] decode(String text) {
    // The JDK decoder throws IllegalArgumentException when the text is not valid Base64.
    return java.util.Base64.getDecoder().decode(text);
  }
}
