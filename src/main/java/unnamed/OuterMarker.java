/*
 * Empty marker interface with an empty nested marker interface; neither declares any member.
 */
package unnamed;

public interface OuterMarker {
    interface InnerMarker {}
}
