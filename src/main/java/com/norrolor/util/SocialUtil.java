/*
 * Declares an empty class that has no fields or methods.
 */
package com.norrolor.util;

public class SocialUtil {
}
