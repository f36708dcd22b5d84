package app.sport.core.model;

/** The reward video's user_custom_data, sent as JSON. */
public class CustomData {
}
