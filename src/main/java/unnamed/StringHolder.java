/*
 * Mutable wrapper around one String, set in the constructor and publicly reassignable.
 */
package unnamed;

public final class StringHolder {
    public String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
