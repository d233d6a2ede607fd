/*
 * Lists browsing-history entries through the same favourite DAO that bookmarks use. loadEntities
 * keeps the result of loadAll in items, and removeAt deletes the entry at a position with
 * deleteHistory and then reloads the list. applyTheme colours the panel, list and clear button,
 * including its text.
 */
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
	/**
	 * Last list returned by loadEntities; removeAt indexes into it, so a position must refer to
	 * that same load.
	 */
	private ArrayList<UrlEntity> items;

	/**
	 * section is stored under the "position" argument key.
	 */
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
			// Unlike a bookmark removal, a history removal is not followed by any login sync.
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
			TypedValue listButtonBack = new TypedValue();
			TypedValue listPanelBack = new TypedValue();
			TypedValue listButtonText = new TypedValue();

			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonBack, listButtonBack, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listPanelBack, listPanelBack, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonText, listButtonText, true);
			contentLayout.setBackgroundResource(listPanelBack.resourceId);
			recyclerView.setBackgroundResource(listPanelBack.resourceId);
			btnClearHistory.setBackgroundResource(listButtonBack.resourceId);
			btnClearHistory.setTextColor(resources.getColor(listButtonText.resourceId));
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
