package io.talrevan.swyft.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData helpers.
 */
public class LivaDataUtil {

    /**
     * Hands the next value to the observer, then stops observing. Call it on the main thread.
     */
    public static <T> void observeOnce(final LiveData<T> liveData, final Observer<T> observer) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T t) {
                liveData.removeObserver(this);
                observer.onChanged(t);
            }
        });
    }
}
