/*
 * Hosts three list pages (bookmarks, history, novel bookmarks) in a ViewPager, with a row of three
 * tab labels kept in step with it. Each page fragment gets this activity as its listener, so a URL
 * picked on any page comes back through onSearch and opens in BrowserActivity. Tab taps move the
 * pager, and pager changes recolour the tabs, so both paths end in selectTab. Touch dispatch first
 * offers each press to the visible fragment, so an open long-press popup can swallow it.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.cy.browser.fragment.BaseFragment;
import com.cy.browser.fragment.BookmarkFragment;
import com.cy.browser.fragment.FictionBookmarkFragment;
import com.cy.browser.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏 / 历史 / 小说书签三页。入口 extra "position" 为初始页；点开的网址交给 BrowserActivity 打开。
 */
public class BookmarkHistoryActivity extends RootActivity implements View.OnClickListener,
        SearchFragmentPagerAdapter.SearchListener {

    private ViewPager viewPager;
    /**
     * Array order matches the pager indexes 0, 1 and 2 used in onClick and selectTab.
     */
    private TextView[] tabs;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookmark_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("收藏/历史");
        findViewById(R.id.backLay).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.tab_bookmark), findViewById(R.id.tab_history), findViewById(R.id.tab_fiction)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // 片段列表类型：2 收藏，1 历史，3 小说书签（BaseFragment 读参数 "type"）
        BookmarkFragment bookmark = BookmarkFragment.newInstance(0);
        // getArguments() must already be non-null here, so newInstance has to attach a Bundle
        // before the type is added to it.
        bookmark.getArguments().putInt("type", 2);
        bookmark.setListener(this);
        HistoryFragment history = HistoryFragment.newInstance(1);
        history.getArguments().putInt("type", 1);
        history.setListener(this);
        FictionBookmarkFragment fiction = FictionBookmarkFragment.newInstance(2);
        fiction.getArguments().putInt("type", 3);
        fiction.setListener(this);
        // List order fixes the page indexes: 0 bookmarks, 1 history, 2 novel bookmarks.
        // dispatchTouchEvent indexes this list with the pager's current item, so the list must
        // stay parallel to the adapter.
        fragments.addAll(Arrays.asList(bookmark, history, fiction));

        viewPager = findViewById(R.id.bookmark_view_pager);
        // A limit of 2 keeps all three pages alive from any position, so fragments and their
        // popups are not torn down when swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SearchFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range extra falls back to the first page; for example, a "position" of 5 with
        // three fragments becomes 0.
        if (position < 0 || position >= fragments.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        // Called directly because the pager reports no page change when the requested item is
        // already current, as with position 0, so the tab colour would otherwise stay unset.
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab gets the accent colour; a position outside 0 to 2 leaves all three
            // in the plain text colour.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.screens_accent : R.color.screens_text));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backLay) {
            finish();
        } else if (id == R.id.tab_bookmark) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tab_history) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tab_fiction) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onSearch(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing here means Back from the browser does not return to this list.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 长按菜单打开时，按下只关闭菜单
        if (ev.getAction() == MotionEvent.ACTION_DOWN && viewPager != null) {
            Fragment current = fragments.get(viewPager.getCurrentItem());
            if (current instanceof BaseFragment
                    && ((BaseFragment) current).dismissPopupIfShowing(0, ev.getRawX(), ev.getRawY())) {
                // Returning true consumes the press, so it never reaches the list under the popup.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
