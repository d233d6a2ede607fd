/*
 * Draws a reader view over the web page. It downloads the page HTML on a background thread, strips
 * scripts, styles and the title tag, and shows the title followed by indented non-empty paragraphs
 * in a scrollable text view. A tap that the scroll view reports as position 2 opens a menu to
 * bookmark the page or leave reader mode, and turnPage scrolls by one view height. The url field
 * ties these steps together: load sets it, the result is shown only if it still matches, and the
 * bookmark stores it.
 */
package com.cy.browser.yuedu.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.utils.HttpUtils;
import com.tormetra.publiccode.noveltranscode.ScrollCallback;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDao;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDbHelper;
import com.tormetra.publiccode.noveltranscode.view.SmartScrollView;
import com.tormetra.publiccode.util.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 阅读模式的页面层：铺在网页（WebView）上方，挡住原网页，以文字显示网页的标题与正文
 */
public class PageView extends FrameLayout implements ScrollCallback {
    private final SmartScrollView scrollView;
    private final TextView textView;
    /**
     * Set only once a load's text is displayed; until then it is "", so a bookmark taken earlier
     * stores an empty title.
     */
    private String title = "";
    /**
     * The page most recently requested; a load's result is shown only while it still equals this.
     */
    private String url = "";

    public PageView(Context context) {
        super(context);
        // 护眼的米黄纸色
        setBackgroundColor(Color.parseColor("#F5EBD3"));
        // Being clickable keeps touches from reaching the WebView underneath.
        setClickable(true);
        // SmartScrollView 的第一个子视图须是 RelativeLayout
        scrollView = new SmartScrollView(context);
        RelativeLayout content = new RelativeLayout(context);
        textView = new TextView(context);
        textView.setTextSize(18);
        // 16dp converted to pixels and used on all four sides.
        int pad = ActivityUtils.dp(context, 16);
        textView.setPadding(pad, pad, pad, pad);
        content.addView(textView);
        scrollView.addView(content);
        scrollView.setScanScrollChangedListener(this);
        scrollView.setMyOnClick(position -> {
            if (position == 2) {
                showMenu();
            }
        });
        addView(scrollView);
    }

    /** 子线程取网页，去掉标签、脚本和样式，显示标题与正文段落 */
    public void load(final String pageUrl) {
        url = pageUrl;
        new Thread(() -> {
            try {
                String html = HttpUtils.get(pageUrl);
                // Case-insensitive, with dot matching newlines, and lazy so only the first title
                // is captured; its entities are decoded, and the page URL stands in when there is
                // no title tag.
                Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
                final String pageTitle = m.find() ? Html.fromHtml(m.group(1)).toString().trim() : pageUrl;
                // The backreference \1 makes each removed block close with the tag name that
                // opened it, e.g. <script ...>...</script>; the title is removed so it is not
                // repeated in the body.
                String body = Html.fromHtml(html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", "")).toString();
                final StringBuilder text = new StringBuilder(pageTitle).append("\n");
                for (String p : body.split("\n")) {
                    if (p.trim().length() > 0) {
                        // Each kept paragraph is trimmed and follows a blank line, indented by two
                        // full-width spaces.
                        text.append("\n　　").append(p.trim()).append("\n");
                    }
                }
                // The text is set through post because views may only be touched on the main
                // thread.
                post(() -> {
                    // 期间换了章节时不显示旧页
                    if (!pageUrl.equals(url)) {
                        return;
                    }
                    title = pageTitle;
                    textView.setText(text);
                    // New content starts at the top.
                    scrollView.scrollTo(0, 0);
                });
            } catch (Exception e) {
                // Failures such as network errors are only logged, and the previous text stays on
                // screen.
                e.printStackTrace();
            }
        }).start();
    }

    /** 音量键翻页：1 上翻一屏，0 下翻一屏 */
    public void turnPage(int direction) {
        // With a 1000px-tall scroll view, direction 1 scrolls by -1000 and any other value by
        // +1000.
        scrollView.scrollBy(0, direction == 1 ? -scrollView.getHeight() : scrollView.getHeight());
    }

    /** 点屏幕下方弹出的阅读菜单 */
    private void showMenu() {
        new AlertDialog.Builder(getContext()).setItems(new String[]{"加入书签", "退出阅读"}, (dialog, which) -> {
            if (which == 0) {
                // Stores the current title and URL as a novel bookmark.
                new NovelTranscodeDao(NovelTranscodeDbHelper.getInstance(getContext()).getDatabase(), getContext()).insert(title, url);
                Toast.makeText(getContext(), "已加入书签", Toast.LENGTH_SHORT).show();
            } else {
                // 同返回键：去掉阅读页并退出阅读模式
                ((Activity) getContext()).onBackPressed();
            }
        }).show();
    }

    /** 屏幕尺寸变化（如横竖屏切换）后重新排版 */
    public void relayout() {
        // requestLayout remeasures for the new size, and invalidate redraws.
        requestLayout();
        invalidate();
    }

    /**
     * These ScrollCallback events are required by the interface but do nothing here.
     */
    @Override
    public void onScrollY(int y) {}

    @Override
    public void onBottomReached() {}

    @Override
    public void onBottomLoad() {}

    @Override
    public void onContentFits() {}

    @Override
    public void onScrollUp(int y) {}

    @Override
    public void onScrollDown() {}

    @Override
    public void onScrollTop() {}
}
