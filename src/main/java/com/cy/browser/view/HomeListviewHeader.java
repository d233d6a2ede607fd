/*
 * Builds the browser home-page header: a search bar, the date, a weather strip, five fixed
 * shortcut buttons, a paged grid of bookmark shortcuts and a two-column list of hot search words.
 * The constructor inflates and binds the layout, takes the favorites from the controller, splits
 * them into ViewPager pages of 32 GridViews with dot indicators, then fetches hot words over HTTP.
 * Every click ends in openUrl, which may rewrite a few URLs before handing them to the
 * HomeListener. The reload methods rebuild the pages from shortcutItems or from a bookmark page.
 * They publish the page count and current page through static AppConfig fields.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.ChoiceCityActivity;
import com.cy.browser.R;
import com.cy.browser.adapter.GridViewAdapter;
import com.cy.browser.adapter.HomeNewsAdapter;
import com.cy.browser.adapter.ViewPagerAdapter;
import com.cy.browser.core.controller.BrowserView;
import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.WeatherInfo;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.push.PushHelper;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.utils.date.ChineseDateFormatter;
import com.cy.browser.view.mainlable.activity.LableActivity;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.net.http.client.HttpHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Root view of the header; it is also the click listener for every button and text view bound in
 * bindViews.
 */
public class HomeListviewHeader extends RelativeLayout implements View.OnClickListener {
	private RelativeLayout top_layout;
	private EditText search_box;
	private TextView city_text,weather_text,air_quality_text,temperature_text,loading_text;
	private TextView notice_text,info_text,footer_text,day_text,date_text,month_day_text;
	private ImageView search_icon,weather_icon;
	private TextView left_divider,right_divider;
	/**
	 * Read once in bindViews; showWeather uses it to choose the day icon before 15:00 and the
	 * night icon from then on.
	 */
	int hourOfDay;
	private HeadViewpager viewPager;
	private LinearLayout indicatorContainer, indicatorWrapper;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shortcuts per grid page; the page count is ceil(size / 32), so 70 items give 3 pages.
	 */
	private int pageSize = 32;
	/**
	 * Index of the visible grid page; the grid listeners add currentPage * pageSize to an in-page
	 * position to get a list index, and the page-change listener updates it.
	 */
	private int currentPage = 0;
	
	private HomeFragment.HomeListener listener;
	private BrowserView controller;
	private List<BookmarkEntity> shortcutItems;


	private TextView shortcutText;
	private View top_divider,bottom_divider;

	/**
	 * Set by reloadShortcuts when the list is empty; reloadShortcutsIfPending and resetShortcuts
	 * only rebuild while it is true, and clear it when done.
	 */
	public boolean loadPending = false;
    /**
     * Prefix for weather icons; showWeather appends a day or night subfolder and the file name of
     * the reported picture.
     */
    String weatherIconBaseUrl = "http://weather.home-assets.example/hwz/images/weather/bigimg/";
    /**
     * Kept between calls, so if the needed picture name is null, showWeather loads the previous
     * URL (or the empty one).
     */
    String weatherIconUrl = "";

	List<View> pageViews;
	private int pageCount;

	private List<TextView> shortcutTextViews = new ArrayList<>();

	private RecyclerView newsRecycler;// 新闻列表
	private HomeNewsAdapter newsAdapter;// 新闻列表的adapter
	/**
	 * The same list instance is given to the news adapter, so loadNewsPage clears and refills it
	 * in place.
	 */
	private List<String> hotNewsPage = new ArrayList<>();// 当前分页的新闻数据
	private List<LinearLayout> indicatorList = new ArrayList<>();
	private List<String> hotNewsList = new ArrayList<>();// 所有热门新闻数据

	/**
	 * Batch to show next; loadNewsPage wraps it to 0 once it reaches 2, so only the first two
	 * batches of 9 words (18 in all) are ever shown.
	 */
	private int newsPageIndex = 0;// 任意 1-n 页的 下标
	private int newsPageSize = 9;// 显示的数量

	/**
	 * True when the stored review state for the installed version name equals "1"; it stays false
	 * if the package lookup fails. It picks the news target in openUrl and in onClick.
	 */
	private boolean versionFlag;

	/**
	 * Order matters: inflateLayout must run before the findViewById calls, and the favorites must
	 * be read before pageCount and the pages are built.
	 */
	public HomeListviewHeader(Context context, HomeFragment.HomeListener listener, BrowserView controller){
		super(context);
		this.context = context;
		this.listener=listener;
		inflater = LayoutInflater.from(context);
		try {
			String packageName=this.context.getPackageName();
			versionFlag=TextUtils.equals(ConfigPrefs.getReviewState(this.context, this.context.getPackageManager().getPackageInfo(packageName, 0).versionName), "1");
		} catch (PackageManager.NameNotFoundException e) {
		}
		inflateLayout();

		this.controller=controller;
		viewPager = findViewById(R.id.view_pager);
		indicatorContainer = findViewById(R.id.indicator_view);
		indicatorWrapper = findViewById(R.id.indicator_wrapper);
		shortcutItems = controller.getFavorites();
		pageViews = new ArrayList<>();

        // With no favorites this gives 0 pages, so no grid is built and setupIndicators shows an
        // empty indicator bar.
        pageCount = (int) Math.ceil((shortcutItems.size() * 1.0) / pageSize);
        AppConfig.shortcutPageCount = pageCount;
		populatePages();// 初始化分页
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		setupIndicators();// 设置分页指示器
		// 获取热门新闻
		gethotnews();
	}
	private void gethotnews() {
		// The response goes to parseHotNews; hot words are fetched only once, from the
		// constructor.
		String url = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=27";
		HttpHelper.get(context,url, response -> {
			//解析JSON数据
			parseHotNews(response);
		});
	}

	/**
	 * Parses a JSON object holding a string array "hot", and only when the text mentions "hot".
	 * Words are stored only while hotNewsList is still empty, so a later response never replaces
	 * them. Parse errors are printed and swallowed.
	 */
	private void parseHotNews(String json){
		try {
			String response = new String(json);
			if (!TextUtils.isEmpty(response)) {
				if (response.contains("hot")) {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray hot = jsonObject.optJSONArray("hot");
					List<String> hotList = new ArrayList<>();
					for (int i = 0; i < hot.length(); i++) {
						hotList.add(hot.optString(i));
					}

					if (hotList != null && hotList.size() > 0 && hotNewsList != null && hotNewsList.size() == 0) {
						this.hotNewsList.addAll(hotList);

						// 初次加载新闻内容
						loadNewsPage();
					}
				}
			}
		}catch (Exception e){e.printStackTrace();}
	}

	/**
	 * Single exit for every click. An exact match of one feed URL is replaced by a fixed news site
	 * when versionFlag is false, and a URL containing "s=myfilm" is replaced by the film URL from
	 * PrefsManager when AppConfig allows it.
	 */
	private void openUrl(String url) {
		if (url.equals("https://news.home-feed.example/newshome?deviceid=")) {
			if (!versionFlag) {
				url = "http://m.people.cn/";
			}
		} else if (url.contains("s=myfilm") && AppConfig.useBdFilmUrl()) {
			url = PrefsManager.getInstance().getBdFilmUrl(context);
		}
		listener.onUrlSelected(url);
	}
	
	/**
	 * Hides the top block for new users who have the news flag set; otherwise it sets its alpha by
	 * night mode, as applyTheme does later.
	 */
	private void bindViews() {
		top_layout=findViewById(R.id.top_layout);
		if (ActivityUtils.isNewUser(context) && ConfigPrefs.isNewUserNews(context)) {
			top_layout.setVisibility(View.GONE);
		}else {
			if (BrowserApplication.nightMode) {
				top_layout.setAlpha(0.6f);
			} else {
				top_layout.setAlpha(1.0f);
			}
		}
		RelativeLayout button1 = findViewById(R.id.button1);
		button1.setOnClickListener(this);
		TextView but1 = findViewById(R.id.but1);
		// The five button labels are collected so applyTheme can recolor them together.
		shortcutTextViews.add(but1);

		RelativeLayout button2 = findViewById(R.id.button2);
		button2.setOnClickListener(this);
		TextView but2 = findViewById(R.id.but2);
		shortcutTextViews.add(but2);

		RelativeLayout button3 = findViewById(R.id.button3);
		button3.setOnClickListener(this);
		shortcutText = findViewById(R.id.but3);
		shortcutTextViews.add(shortcutText);

		RelativeLayout button4 = findViewById(R.id.button4);
		button4.setOnClickListener(this);
		TextView but4 = findViewById(R.id.but4);
		shortcutTextViews.add(but4);

		RelativeLayout button5 = findViewById(R.id.button5);
		button5.setOnClickListener(this);
		TextView but5 = findViewById(R.id.but5);
		shortcutTextViews.add(but5);
		
		city_text=findViewById(R.id.city_text);
		city_text.setOnClickListener(this);
		weather_text=findViewById(R.id.weather_text);
		weather_text.setOnClickListener(this);
		air_quality_text=findViewById(R.id.air_quality_text);
		air_quality_text.setOnClickListener(this);
		temperature_text=findViewById(R.id.temperature_text);
		temperature_text.setOnClickListener(this);
		loading_text=findViewById(R.id.loading_text);
		loading_text.setOnClickListener(this);


		Calendar calendar = Calendar.getInstance();
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		weather_icon=findViewById(R.id.weather_icon);
		weather_icon.setOnClickListener(this);

		search_box=findViewById(R.id.search_box);
		search_box.setOnClickListener(this);
		// Returning true marks the long press as handled, so the search box runs no default
		// long-click behavior.
		search_box.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		ImageView iv_search=findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		TextView searchButton = findViewById(R.id.textView);
		search_icon=findViewById(R.id.search_icon);
		String defaultSearchUrl = PrefsManager.getInstance().getDefaultSearchUrl(context);
		// The icon depends only on whether the default search URL contains that host string;
		// setSearchLogo makes the same choice from a type code.
		if (defaultSearchUrl.contains("baidu.com")) {
			search_icon.setImageResource(R.drawable.icon_baidu);
		} else {
			search_icon.setImageResource(R.drawable.icon_toutiao);
		}
		searchButton.setOnClickListener(this);
		search_icon.setOnClickListener(this);

		left_divider=findViewById(R.id.left_divider);
		right_divider=findViewById(R.id.right_divider);
		top_divider=findViewById(R.id.top_divider);
		bottom_divider=findViewById(R.id.bottom_divider);
		
		day_text=findViewById(R.id.day_text);
		day_text.setText(day+"");
		
		date_text=findViewById(R.id.date_text);
		month_day_text=findViewById(R.id.month_day_text);
		date_text.setOnClickListener(this);
		month_day_text.setOnClickListener(this);
		if (BrowserApplication.nightMode) {
			day_text.setTextColor(Color.parseColor("#d1d1d1"));
		} else {
			day_text.setTextColor(Color.parseColor("#909296"));
		}

		Calendar cal = Calendar.getInstance();
		ChineseDateFormatter mChineseDateFormatter = new ChineseDateFormatter(cal);
		// Calendar.MONTH counts from 0, so March gives 2, and adding 1 gives the text "3月5日" on
		// March 5.
		int mMonth = cal.get(Calendar.MONTH) + 1;
		int mDay = cal.get(Calendar.DAY_OF_MONTH);
		date_text.setText(mChineseDateFormatter.toString());
		month_day_text.setText(mMonth + "月" + mDay + "日");

		newsRecycler = findViewById(R.id.news_scrollview);
		//设置布局管理器
		GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
		//设置Adapter
		newsAdapter = new HomeNewsAdapter(context, hotNewsPage);
		newsRecycler.setLayoutManager(mLayoutManager);
		newsRecycler.setAdapter(newsAdapter);
		newsAdapter.setOnNewsClickListener(new HomeNewsAdapter.OnNewsClickListener() {
			@Override
			public void onNewsClick(int position, String word) {
				// 点击末尾一项时换一批新闻
				if(position == hotNewsPage.size()){
					loadNewsPage();
				}else {
					String defaultUrl = PrefsManager.getInstance().getDefaultSearchUrl(context) + word;
					openUrl(defaultUrl);
				}
			}
		});

		notice_text=findViewById(R.id.notice_text);
		info_text=findViewById(R.id.info_text);
		footer_text=findViewById(R.id.footer_text);
	}


	/**
	 * Inflates the layout straight into this view, with no padding, and binds its children.
	 */
	private void inflateLayout(){
		setPadding(0, 0, 0, 0);
		inflater.inflate(R.layout.view_listview_header, this);
		bindViews();
	}

	/**
	 * Builds one GridView per page; each adapter gets the whole list plus its page index and
	 * pageSize. The listeners use currentPage rather than the loop index, so a tap on page 1 at
	 * position 5 maps to item 37.
	 */
	private void populatePages(){
		for (int i = 0; i < pageCount; i++) {
			GridView pageView = (GridView) inflater.inflate(R.layout.view_page, viewPager, false);
			GridViewAdapter adapter = new GridViewAdapter(context, shortcutItems,i,pageSize);
			pageViews.add(pageView);
			pageView.setAdapter(adapter);
			pageView.setVerticalScrollBarEnabled(false);
			
			pageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						i+=(currentPage * pageSize);
					try{
						// Positions past the end are moved to the last item.
						if(i >= shortcutItems.size()) i=shortcutItems.size()-1;
						// The tile titled "添加" still opens its URL, but first tells the controller
						// to refresh the header.
						if(shortcutItems.get(i).getTitle().equals("添加")){
							controller.enableHomeHeaderUpdate();
						}
						openUrl(shortcutItems.get(i).getUrl());
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			pageView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
					// A long press on any tile but "添加" opens the label editor with the current
					// page index as a string and the page size, using request code 102 and no
					// transition. The context must be an Activity.
					i+=(currentPage * pageSize);
					if(shortcutItems.get(i).getTitle().equals("添加")){
						return false;
					}
					controller.enableHomeHeaderUpdate();
					Intent startIntent = new Intent(context,LableActivity.class);
					startIntent.putExtra("index", currentPage+"");
					startIntent.putExtra("size", pageSize);
					((Activity)context).startActivityForResult(startIntent,102);
					((Activity)context).overridePendingTransition(0, 0);
					return true;
				}
			});
		}
	}

	/**
	 * Fills hotNewsPage with up to 9 words starting at newsPageIndex * 9. With 14 words, batch 0
	 * shows words 0–8, batch 1 shows 9–13, then the index wraps to 0. It does nothing if the
	 * activity is destroyed or no words arrived.
	 */
	private void loadNewsPage() {
		try {
			if (ToastUtils.isActivityDestroyed((Activity) context)) return;
			if (hotNewsList.size() == 0) return;
			if (newsPageIndex >= 2) newsPageIndex = 0;
			hotNewsPage.clear();
			for (int j = 0; j < newsPageSize; j++) {
				// Stops at the end of the list, so the last batch may hold fewer than 9 words.
				if (j + newsPageIndex * newsPageSize > hotNewsList.size() - 1) break;
				hotNewsPage.add(hotNewsList.get(j + newsPageIndex * newsPageSize));
			}
			newsPageIndex++;
			newsAdapter.setData(hotNewsPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the notice count from its text view; empty or non-numeric text yields 0.
	 */
	public int getNoticeNum(){
		int num = 0;
		try{
			num = Integer.parseInt(notice_text.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return num;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:// 淘宝
			ToastUtils.onEvent("dt_taobao");
			openUrl(ConfigPrefs.getStringPrefWithDefault(context, "spitaobaourl","https://ai.m.taobao.com/index.html?pid=YOUR_PID"));
			break;
		case R.id.button4://新闻
			ToastUtils.onEvent("dt_xinwen");
			if(versionFlag){
				openNews();
			}else {
				openUrl("http://m.people.cn/");
			}
			break;
		case R.id.button5://小说
			ToastUtils.onEvent("dt_xiaoshuo");
			openUrl(AppConfig.getNovelUrl());
			break;
		case R.id.button2://京东
			ToastUtils.onEvent("dt_jingdong");
			openUrl(ConfigPrefs.getStringPrefWithDefault(context, "spjingdongurl", "http://c.duomai.com/track.php?site_id=YOUR_SITE_ID&aid=YOUR_AD_ID&euid=&t=http%3A%2F%2Fm.jd.com%2F"));
			break;
		case R.id.search_box:
			BrowserApplication.fromHomeSearch=true;
			controller.showSearch();
			break;
		case R.id.textView:
			// The search count is increased only when both ConfigPrefs flags are false.
			if(!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context))ConfigPrefs.updateSearchCount(context,1);
			openUrl(PrefsManager.getInstance().getDefaultSearchUrl(context)+"");
			break;
		case R.id.search_icon:
			controller.openSearchEngineDialog();
			break;
		case R.id.city_text:
		case R.id.loading_text:
		case R.id.iv_search:
			// Opens city selection with request code 108; the context must be a BrowserActivity.
			Intent cityIntent = new Intent(context, ChoiceCityActivity.class);
			((BrowserActivity)context).startActivityForResult(cityIntent, 108);
			break;
		case R.id.weather_icon:
		case R.id.weather_text:
		case R.id.air_quality_text:
		case R.id.temperature_text:
			// Searches the shown city name followed by "天气" with the default search URL.
			openUrl(PrefsManager.getInstance().getDefaultSearchUrl(context)+city_text.getText().toString()+"天气");
			break;
		case R.id.button3:// 游戏
			openUrl(ConfigPrefs.getStringPrefWithDefault(context, "spgameurl", "http://wap.gamersky.com/news/"));
			break;
		case R.id.date_text:
		case R.id.month_day_text:
			openUrl(PrefsManager.getInstance().getDefaultSearchUrl(context) + "日历");
			break;
		default:
			break;
		}
	}


	/**
	 * Colors come from the resource ids of the given TypedValues. reloadShortcuts(0, 1) rebuilds
	 * the grids so they pick up the theme, and returns to page 0; with an empty list it loads
	 * bookmark page 1 instead.
	 */
	public void applyTheme(TypedValue headerBack, TypedValue listButtonBack, TypedValue mytextbackgroundcolor, TypedValue colortext2, TypedValue colorballoonbackground){
		Resources current = getResources();
		search_box.setBackgroundResource(mytextbackgroundcolor.resourceId);
		search_icon.setBackgroundResource(mytextbackgroundcolor.resourceId);

		// 按主题设置快捷入口的文字颜色
		for (TextView textView : shortcutTextViews) {
			textView.setTextColor(current.getColor(colortext2.resourceId));
		}

		reloadShortcuts(0,1);

		left_divider.setBackgroundColor(current.getColor(colorballoonbackground.resourceId));
		right_divider.setBackgroundColor(current.getColor(colorballoonbackground.resourceId));
		top_divider.setBackgroundColor(current.getColor(colorballoonbackground.resourceId));
		bottom_divider.setBackgroundColor(current.getColor(colorballoonbackground.resourceId));
		
		if (BrowserApplication.nightMode) {
			top_layout.setAlpha(0.6f);
			day_text.setTextColor(Color.parseColor("#d1d1d1"));
			info_text.setAlpha(0.6f);
			info_text.setTextColor(Color.parseColor("#999999"));
			footer_text.setAlpha(0.6f);
			footer_text.setTextColor(Color.parseColor("#999999"));
		} else {
			top_layout.setAlpha(1.0f);
			day_text.setTextColor(Color.parseColor("#909296"));
			info_text.setAlpha(1.0f);
			info_text.setTextColor(Color.parseColor("#171717"));
			footer_text.setAlpha(1.0f);
			footer_text.setTextColor(Color.parseColor("#171717"));
		}
		if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * With one page the indicator bar is hidden; otherwise it adds one dot per page. A new
	 * page-change listener replaces the old one on each call, and the dot at currentPage is marked
	 * focused.
	 */
	public void setupIndicators() {
		indicatorContainer.removeAllViews();
		if(pageCount==1){
			indicatorWrapper.setVisibility(View.GONE);
			return;
		}else{
			indicatorWrapper.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageCount; i++) {
			indicatorContainer.addView(inflater.inflate(R.layout.view_page_indicator, null));
		}
		if(indicatorContainer.getChildCount()>0){
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
				@Override
				public void onPageScrollStateChanged(int position) {
				}
				@Override
				public void onPageScrolled(int arg0,float arg1,int arg2) {
				}
				@Override
				public void onPageSelected(int position) {
					// The old dot must be cleared before currentPage changes, since currentPage
					// still holds the old page here.
					indicatorContainer.getChildAt(currentPage).findViewById(R.id.indicator).setBackgroundResource(R.drawable.page_indicator);
					indicatorContainer.getChildAt(position).findViewById(R.id.indicator).setBackgroundResource(R.drawable.page_indicator_focused);
					currentPage = position;
					AppConfig.shortcutCurrentPage = currentPage;
				}
			});

			indicatorContainer.getChildAt(currentPage).findViewById(R.id.indicator).setBackgroundResource(R.drawable.page_indicator_focused);
		}

	}

	/**
	 * A page of -1 means the last page, so 70 items (3 pages) land on page 2.
	 */
	public void reloadShortcuts(int page,int bookmarkPage) {
		// With no items, the list is reloaded from controller.getBookmarkPage(bookmarkPage) instead of
		// rebuilding from the empty one.
		if(shortcutItems.size()==0){
			loadPending = true;
			reloadShortcutsIfPending(page,bookmarkPage);
		}else {
			// Detaching the adapter and old views first keeps the old GridViews out of the new
			// ViewPager.
			viewPager.setAdapter(null);
			pageViews.clear();
			viewPager.removeAllViews();
			pageCount = (int) Math.ceil((shortcutItems.size() * 1.0) / pageSize);
            AppConfig.shortcutPageCount = pageCount;
			populatePages();
			viewPager.setAdapter(new ViewPagerAdapter(pageViews));
			if (page == -1) {
				page = pageCount - 1;
			}
			currentPage = page;
			setupIndicators();
			viewPager.setCurrentItem(page);
		}
	}
	public void reloadShortcutsIfPending(int page,int bookmarkPage) {
		if(loadPending){
			viewPager.setAdapter(null);
			pageViews.clear();
			viewPager.removeAllViews();
			// Replaces the shortcut list with the controller's bookmark page, then rebuilds
			// exactly as reloadShortcuts does.
			shortcutItems = controller.getBookmarkPage(bookmarkPage);
			pageCount = (int) Math.ceil((shortcutItems.size() * 1.0) / pageSize);
            AppConfig.shortcutPageCount = pageCount;
			populatePages();
			viewPager.setAdapter(new ViewPagerAdapter(pageViews));
			if (page == -1) {
				page = pageCount - 1;
			}
			currentPage = page;
			setupIndicators();
			viewPager.setCurrentItem(page);

			loadPending = false;
		}
	}

	public void resetShortcuts() {
		// Acts only when a load is pending. It always loads bookmark page 1 and lands on page 0.
		if(loadPending){
			viewPager.setAdapter(null);
			pageViews.clear();
			viewPager.removeAllViews();
			shortcutItems = controller.getBookmarkPage(1);
			pageCount = (int) Math.ceil((shortcutItems.size() * 1.0) / pageSize);
            AppConfig.shortcutPageCount = pageCount;
			populatePages();
			viewPager.setAdapter(new ViewPagerAdapter(pageViews));
			int page = 0;
			currentPage = page;
			setupIndicators();
			viewPager.setCurrentItem(page);

			loadPending = false;
		}
	}

	/**
	 * Opens the stored news URL, or its fallback, through openUrl.
	 */
	public void openNews() {
		openUrl(ConfigPrefs.getStringPrefWithDefault(context, "spnewsurl", "https://toutiao.eastday.com/?qid=YOUR_QID"));
	}

	/**
	 * Hides the loading text, shows city and weather, and saves both through PushHelper before
	 * filling in the air quality, temperature and icon.
	 */
	public void showWeather(WeatherInfo weatherInfo) {
		loading_text.setVisibility(View.GONE);
		city_text.setText(weatherInfo.city);
		weather_text.setText(weatherInfo.weather);

		PushHelper.saveWeather(weatherInfo.city, weatherInfo.weather);

        // PM bands: above 300, 200 and 150 use dark red, above 100 uses yellow, and 100 or below
        // uses green; pm 120, for example, shows "轻污120".
        if(weatherInfo.pm>300){
            air_quality_text.setText("严重"+weatherInfo.pm);
            air_quality_text.setTextColor(Color.parseColor("#910000"));
        }else if(weatherInfo.pm>200){
            air_quality_text.setText("重污"+weatherInfo.pm);
            air_quality_text.setTextColor(Color.parseColor("#910000"));
        }else if(weatherInfo.pm>150){
            air_quality_text.setText("中污"+weatherInfo.pm);
            air_quality_text.setTextColor(Color.parseColor("#910000"));
        }else if(weatherInfo.pm>100){
            air_quality_text.setText("轻污"+weatherInfo.pm);
            air_quality_text.setTextColor(Color.parseColor("#c9af00"));
        }else if(weatherInfo.pm>50){
            air_quality_text.setText("良"+weatherInfo.pm);
			air_quality_text.setTextColor(Color.parseColor("#1bbe00"));
        }else{
            air_quality_text.setText("优"+weatherInfo.pm);
            air_quality_text.setTextColor(Color.parseColor("#1bbe00"));
        }
		if (weatherInfo.temperature != null) {
			// Keeps the text after the full-width colon and drops the last two characters, then
			// adds "°"; "t：25xy" becomes "25°".
			temperature_text.setText(weatherInfo.temperature.substring(weatherInfo.temperature.indexOf("：") + 1, weatherInfo.temperature.length() - 2) + "°");
		}
        // Only the file name after the last slash of the reported picture is kept; it is placed
        // under the day or night folder of the base URL.
        if(hourOfDay<15) {
			if (weatherInfo.picDay != null)
				weatherIconUrl = weatherIconBaseUrl + "nightmode/day/" + weatherInfo.picDay.substring(weatherInfo.picDay.lastIndexOf("/") + 1,weatherInfo.picDay.length());
        }else{
			if (weatherInfo.picNight != null)
				weatherIconUrl = weatherIconBaseUrl + "nightmode/night/" + weatherInfo.picNight.substring(weatherInfo.picNight.lastIndexOf("/") + 1,weatherInfo.picNight.length());
        }
		// Glide loads the chosen icon into weather_icon asynchronously.
		Glide.with(context).load(weatherIconUrl)
				.into(weather_icon);
	}

	/**
	 * Type 1 selects the first icon; any other value selects the second.
	 */
	public void setSearchLogo(int type) {
		if (type == 1) {
            search_icon.setImageResource(R.drawable.icon_baidu);
        } else {
            search_icon.setImageResource(R.drawable.icon_toutiao);
        }
	}
}
