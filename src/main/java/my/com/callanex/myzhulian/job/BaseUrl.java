/*
 * Declares a class with no fields or methods.
 */
package my.com.callanex.myzhulian.job;

public class BaseUrl {
}
