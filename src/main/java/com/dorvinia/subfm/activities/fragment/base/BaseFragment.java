/*
 * Base fragment that passes create, resume and destroy on to overridable onFragment hooks, each
 * called after the framework's own step. It builds its view through onCreateContentView. The
 * attached activity is kept in a public field and used for resources.
 */
package com.dorvinia.subfm.activities.fragment.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home pages: the fragment lifecycle as onFragment* calls.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    public void onFragmentCreate(Bundle savedInstanceState) {}

    public void onFragmentResume() {}

    public void onFragmentDestroy() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onFragmentDestroy();
    }

    public Resources getFragmentResources() {
        // Needs onAttach to have run first; before that, activity is null.
        return activity.getResources();
    }

    public boolean isAttached() {
        return isAdded();
    }

    /** True while resumed and the pager's current page. */
    public boolean isVisibleToUser() {
        // A fragment pager sets the user-visible hint on its current page, so a page that is
        // resumed but off screen gives false.
        return isResumed() && getUserVisibleHint();
    }
}
