package com.instabug.library.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's fragments: inflates {@link #getLayout()} into {@link #rootView} and then lets
 * the subclass bind its views in {@link #initViews(View, Bundle)}.
 */
public abstract class InstabugBaseFragment<P extends BaseContract.Presenter> extends Fragment {

    @Nullable
    protected View rootView;
    @Nullable
    protected P presenter;

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    /**
     * A view of the inflated layout, or null before it is inflated or when the id is not in it.
     */
    @Nullable
    protected <V extends View> V findViewById(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected String getLocalizedString(@StringRes int resId) {
        return requireContext().getString(resId);
    }
}
