/*
 * Pages through a fixed list of prebuilt fragments, returning each instance as it is. It also
 * defines SearchListener for handing a URL to its host.
 */
package com.cy.browser.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 收藏 / 历史 / 书签页的分页适配器
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the visible page reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 列表中点开的网址交给宿主打开
     */
    public interface SearchListener {
        void onSearch(String url);
    }
}
