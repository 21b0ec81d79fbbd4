/*
 * Declares the welcome view contract, which adds only drawing the powered-by footer to the base
 * view.
 */
package com.instabug.survey.ui.survey.welcomepage;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface WelcomeFragmentContract {

    interface View extends BaseContract.View<Fragment> {

        void handlePoweredByFooter();
    }
}
