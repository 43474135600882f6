/*
 * Stand-in for the base MVVM library com.svkj.basemvvm (not served by any registry):
 * the plain AndroidViewModel its screens share.
 */
package com.svkj.basemvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
