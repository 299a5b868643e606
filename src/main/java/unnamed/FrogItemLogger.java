/*
 * Creates and logs JSON-built frog log items.
 */
package unnamed;

public interface FrogItemLogger {
    JsonBuilder createFrogItem(String name);

    void logFrogItem(JsonBuilder builder);
}
