/*
 * Snapshots the account token at construction, with a volatile ready flag.
 */
package unnamed;

public final class CachedToken {

    public volatile boolean ready;

    public String token = Accounts.getInstance().getToken();
}
