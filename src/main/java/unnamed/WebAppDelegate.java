package unnamed;

/**
 * The page host that a BaseWebApp reports to; bridge handlers cast it to the host they know
 * (ShareWebActivityHolder) to reach its title bar.
 */
public interface WebAppDelegate {
}
