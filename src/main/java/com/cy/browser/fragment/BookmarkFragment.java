package com.cy.browser.fragment;

import android.content.res.Resources;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.LoginManager;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

public class BookmarkFragment extends BaseFragment
{
	private ArrayList<UrlEntity> items;

	public static BookmarkFragment newInstance(int section)
	{
		BookmarkFragment fragment = new BookmarkFragment();
		Bundle args = new Bundle();
		args.putInt("position", section);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void removeAt(int position)
	{
		try
		{
			getFavoriteDao().delete(items.get(position));
			refreshData();

            if (ConfigPrefs.getUserLoginType(context) != 0)
            {
                LoginManager.getInstance().syncFavoritesAfterRemove(false);
            }
        }
		catch (SQLiteFullException e)
		{
			Toast.makeText(context, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public ArrayList<UrlEntity> loadEntities()
	{
		try
		{
			// Only the first page (offset 0) is loaded. Returns null on any failure.
			items = getFavoriteDao().queryPage(0L);
			return items;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void applyTheme()
	{
		try
		{
			Resources resources = context.getResources();
			TypedValue t1 = new TypedValue(); // bg
			TypedValue t2 = new TypedValue(); // bg
			TypedValue t3 = new TypedValue(); // text

			Resources.Theme theme = context.getTheme();
			// t1 gives the button background, t2 the panel backgrounds and t3 the button text
			// colour.
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonBack, t1, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listPanelBack, t2, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonText, t3, true);
			contentLayout.setBackgroundResource(t2.resourceId);
			recyclerView.setBackgroundResource(t2.resourceId);
			btnClearHistory.setBackgroundResource(t1.resourceId);
			btnClearHistory.setTextColor(resources.getColor(t3.resourceId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setListener(SearchFragmentPagerAdapter.SearchListener listener)
	{
		urlOpener = listener;
	}

}
