package com.cy.browser.fragment;

import android.content.res.Resources;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment
{
	private ArrayList<UrlEntity> items;

	public static HistoryFragment newInstance(int section)
	{
		HistoryFragment fragment = new HistoryFragment();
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
			getFavoriteDao().deleteHistory(items.get(position));
			refreshData();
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
			// Loads the whole history each time; returns null on failure.
			items = getFavoriteDao().loadAll();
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
			// t1 is the button background, t2 the panel background and t3 the button text colour.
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
