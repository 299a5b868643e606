/*
 * Exposes LiveData's protected setValue publicly so holders can set values.
 */
package unnamed;

import androidx.lifecycle.LiveData;

/**
 * @see LiveData
 */
public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

}
