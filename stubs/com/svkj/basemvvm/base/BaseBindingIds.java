/*
 * Stand-in for the base MVVM library com.svkj.basemvvm (not served by any registry):
 * the variable id its bases bind the view model to when a screen names none.
 */
package com.svkj.basemvvm.base;

final class BaseBindingIds {
    /** BR.viewModel: the ids sort by name, after the screens' own videoSpeed (19). */
    static final int VIEW_MODEL = 20;

    private BaseBindingIds() {
    }
}
