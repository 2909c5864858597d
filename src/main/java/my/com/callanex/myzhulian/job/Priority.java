/*
 * Declares an empty class with no fields or methods of its own.
 */
package my.com.callanex.myzhulian.job;

public class Priority {
}
