/*
 * One-method handle; callers call dispose to end the work it holds.
 */
package app.main.core.task;

public interface Subscription {
    void dispose();
}
