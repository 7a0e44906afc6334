/*
 * Home screen with a navigation header over a ViewPager of three fragments: an info list,
 * downloads and a programme list, in that order. Tapping the header reports an index through
 * onIndexChanged, which moves the pager to that page. A TabPagerAdapter gets the pager and the
 * fragment list, and a HomePageChangeListener is attached to it. The bottom play-progress view
 * releases its listeners on destroy.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.fragments.TabPagerAdapter;
import com.dorvinia.subfm.Sub.template13.downloads.DownloadFragment;
import com.dorvinia.subfm.Sub.template13.downloads.InfoListFragment;
import com.dorvinia.subfm.Sub.template13.downloads.ProgramListFragment;
import com.dorvinia.subfm.Sub.template13.views.ChangeIndexListener;
import com.dorvinia.subfm.Sub.template13.views.SubNavHeaderView;
import com.dorvinia.subfm.Sub.template13.views.Tem13PlayProgressView;
import com.dorvinia.subfm.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SubTemp13HomeActivity extends BaseActivity implements
        ChangeIndexListener {

    SubNavHeaderView navHeader;
    private ViewPager pager;
    private Tem13PlayProgressView playProgressView;
    /**
     * The order of this list is the page order, so header index 0 opens the info list, 1 downloads
     * and 2 the programme list.
     */
    List pageFragments = new ArrayList();

    /**
     * Called by the nav header with a page index; it is passed on unchanged to the pager.
     */
    @Override
    public final void onIndexChanged(int index) {
        // Guards calls made before the pager is looked up in onCreate.
        if (this.pager != null) {
            this.pager.setCurrentItem(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_tem13_main);

        this.navHeader = ((SubNavHeaderView) findViewById(R.id.sub_tem13_main_nav));
        this.pager = ((ViewPager) findViewById(R.id.sub_tem13_main_pager));
        this.navHeader.setChangeIndexListener(this);
        this.playProgressView = ((Tem13PlayProgressView) findViewById(R.id.sub_tem13_play_progress));

        InfoListFragment infoListFragment = new InfoListFragment();
        DownloadFragment downloadFragment = new DownloadFragment();
        ProgramListFragment programListFragment = new ProgramListFragment();

        this.pageFragments.add(infoListFragment);
        this.pageFragments.add(downloadFragment);
        this.pageFragments.add(programListFragment);

        // 用于实现多个界面的侧滑栏切换
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, this.pager,
                this.pageFragments);

        // Page changes coming from the adapter go to HomePageChangeListener with this activity.
        pagerAdapter.pageChangeListener = new HomePageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the play-progress view's listeners; it may be null if layout lookup failed.
        if (this.playProgressView != null) {
            this.playProgressView.unregisterListeners();
        }
    }
}
