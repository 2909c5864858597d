/*
 * Holds one field-less class whose instances carry no data beyond their type.
 */
package my.com.callanex.myzhulian.event;

public class OpenDrawerEvent {
    public static class OpenDrawerSuccess {

    }
}
