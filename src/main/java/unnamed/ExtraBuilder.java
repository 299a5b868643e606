/*
 * Chainable contract for attaching a keyed value; each call returns a builder.
 */
package unnamed;

public interface ExtraBuilder {

    ExtraBuilder extra(String key, Object value);
}
