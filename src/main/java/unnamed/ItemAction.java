/*
 * Contract for an object that can be reset and can report a count.
 */
package unnamed;

public interface ItemAction {
   void reset();

   int getCount();
}
