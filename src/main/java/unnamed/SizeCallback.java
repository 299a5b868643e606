/*
 * Callback told the new width and height when dimensions change.
 */
package unnamed;

public interface SizeCallback {
   void onDimensionsChanged(int width, int height);
}
