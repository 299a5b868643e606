package unnamed;

/**
 * Marker for classes whose @ViewId fields AppHelper.doInject fills. AppHelper.getAllFields walks
 * the class and its superclasses only while they are ViewHolder types.
 */
public interface ViewHolder {
}
