/*
 * Declares an empty class with no fields or methods.
 */
package com.norrolor.constant;

public class BaseArgument {
}
