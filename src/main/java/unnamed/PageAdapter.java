/*
 * Abstract base for a paging adapter. Subclasses report the page count and decide whether a view
 * belongs to a page object, and they must override instantiateItem and destroyItem, which
 * otherwise throw. notifyDataSetChanged first tells the single observer held in the field, then
 * every observer registered on the DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public PageAdapter() {
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate() {
    }

    /**
     * The default throws, so a subclass that does not override this fails as soon as the first
     * page is created.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * The default throws as well, so removing a page fails unless a subclass overrides this.
     */
    public void destroyItem(int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    public final void notifyDataSetChanged() {
        // observer is read and called while holding this adapter's monitor. The observable's
        // listeners are notified afterwards, outside the lock.
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }

        this.observable.notifyChanged();
    }
}
