/*
 * Adds nothing to DataSetObservable; it only gives it a final concrete type.
 */
package unnamed;

import android.database.DataSetObservable;

public final class DataChangeObservable extends DataSetObservable {}
