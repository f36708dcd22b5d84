/*
 * Declares an empty class whose instances carry no data.
 */
package app.data.stub;

public class LogoutEvent {
}
