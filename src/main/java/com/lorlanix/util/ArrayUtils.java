/*
 * Provides a null-safe emptiness test for arrays of any type.
 */
package com.lorlanix.util;

public class ArrayUtils {

  public static final <T> boolean isEmpty(T[] arr) {
    return arr == null || arr.length == 0;
  }
}
