/*
 * Declares an empty public subclass of DependencyHolder that adds no members.
 */
package unnamed;

public class DefaultTaskBase extends DependencyHolder {}
