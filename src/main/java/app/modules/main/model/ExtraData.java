package app.modules.main.model;

/** The user_custom_data sent with a rewarded video; kuai sets no field. */
public class ExtraData {
}
