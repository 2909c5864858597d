/*
 * One empty class whose instances carry no data beyond their type.
 */
package my.com.callanex.myzhulian.event;

public class PassDateEvent {
    public static class PassDateSuccess {

    }
}
