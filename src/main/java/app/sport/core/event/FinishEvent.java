package app.sport.core.event;

/**
 * Posted on EventBus to close the tab screen.
 */
public class FinishEvent {
}
