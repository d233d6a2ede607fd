/*
 * Base fragment that saves the Context passed to onAttach in a protected field, so subclasses can
 * use it from attachment onward.
 */
package com.cy.browser.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 页面 Fragment 的基类；context 为宿主 Activity
 */
public class StatisticFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }
}
