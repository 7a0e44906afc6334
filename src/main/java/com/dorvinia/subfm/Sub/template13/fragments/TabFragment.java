/*
 * Base page for a tab container. Subclasses build their view through the two-argument
 * onCreateView, and the fragment keeps its activity and arguments in public fields. show climbs
 * from the page's view to the nearest enclosing TabContainerView and selects this page there. It
 * then adds up view tops until it reaches an enclosing ScrollView, which it scrolls so the
 * container is at its top.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dorvinia.subfm.Sub.template13.views.TabContainerView;

/**
 * A page of a TabContainerView.
 */
public abstract class TabFragment extends Fragment {
    public Activity activity;
    public Bundle arguments;
    /** Whether the page's content is scrolled to its top. */
    public boolean atTop = true;

    public void initArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /**
     * Selects this page in its TabContainerView and scrolls the enclosing ScrollView so the tab
     * view is at the top.
     */
    public void show(Activity activity) {
        TabContainerView tabs = null;
        int y = 0;
        // Climbs one View parent at a time. The loop ends at the root, whose parent is not a View,
        // or at once if getView() is null because the view is not yet created.
        for (View v = getView(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (tabs == null && v instanceof TabContainerView) {
                tabs = (TabContainerView) v;
                // indexOf gives -1 if this fragment is not in tabFragments.
                tabs.setTabIndex(tabs.tabFragments.indexOf(this));
                // The offset starts as the container's top inside its own parent.
                y = v.getTop();
            } else if (tabs != null && v instanceof ScrollView) {
                // Only the first enclosing ScrollView scrolls. Without one, the tab is still
                // selected but nothing scrolls.
                v.scrollTo(0, y);
                return;
            } else if (tabs != null) {
                // Each view between the container and the ScrollView adds its own top. For
                // example, a container at top 40 inside a layout at top 300 scrolls to 340.
                y += v.getTop();
            }
        }
    }
}
