package app.core.main.widget;

/** A started request that can be called off. */
public interface PendingTask {
    /**
     * Stops the request this task stands for.
     */
    void cancel();
}
