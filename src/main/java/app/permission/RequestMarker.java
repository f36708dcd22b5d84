/*
 * An empty interface with no members, used only as a tag.
 */
package app.permission;

public interface RequestMarker {
}
