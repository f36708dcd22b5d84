/*
 * Empty marker type; MagnetView opens the share screen only once one is set.
 */
package app.widget;

public interface MagnetViewListener {
}
