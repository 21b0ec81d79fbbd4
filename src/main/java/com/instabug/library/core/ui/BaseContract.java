package com.instabug.library.core.ui;

/**
 * The two sides of an SDK screen: its view (hosted by a {@code T}, such as a fragment) and the
 * presenter that drives it.
 */
public interface BaseContract {

    interface View<T> {
    }

    interface Presenter {
    }
}
