/*
 * Immutable record of a tree node: its id, level and whether it has children, is visible and is
 * expanded; toString prints every field in declaration order for debugging.
 */
package unnamed;

public final class TreeNodeInfo<T> {

  public final T id;
  public final int level;
  public final boolean withChildren;
  public final boolean visible;
  public final boolean expanded;

  public TreeNodeInfo(T id, int level, boolean withChildren, boolean visible, boolean expanded) {
    this.id = id;
    this.level = level;
    this.withChildren = withChildren;
    this.visible = visible;
    this.expanded = expanded;
  }

  @Override
  public final String toString() {
    return StringUtils.newBuilder("TreeNodeInfo [id=")
            .append(id)
            .append(", level=")
            .append(level)
            .append(", withChildren=")
            .append(withChildren)
            .append(", visible=")
            .append(visible)
            .append(", expanded=")
            .append(expanded)
            .append("]")
            .toString();
  }
}
