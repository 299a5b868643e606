/*
 * Declares no members, so it has only BroadcastCallback's default behaviour.
 */
package unnamed;

public final class NoopReceiver implements BroadcastCallback<Object>
{
}
