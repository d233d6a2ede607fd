/*
 * Lists saved novel entries from the novel transcode store, on the views inherited from
 * BaseFragment. loadEntities reads every entry through getNovelDao and keeps it in items. removeAt
 * opens the novel database itself, wraps it in a fresh NovelTranscodeDao and reloads the entries
 * to find the one at the given position. It then deletes that entry and refreshes. applyTheme sets
 * the backgrounds of the panel, the list and the clear, edit, select-all, delete and cancel
 * buttons.
 */
package com.cy.browser.fragment;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;

import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDao;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDbHelper;

import java.util.ArrayList;

public class FictionBookmarkFragment extends BaseFragment
{
	/**
	 * Starts as an empty list so it is non-null before the first load; each successful
	 * loadEntities replaces it, and a failed one leaves it as it was.
	 */
	private ArrayList<UrlEntity> items = new ArrayList<>();

	public void applyTheme()
	{
		try
		{
			Resources resources = context.getResources();
			TypedValue listButtonBack = new TypedValue();
			TypedValue listPanelBack = new TypedValue();
			TypedValue listButtonText = new TypedValue();

			Resources.Theme theme = context.getTheme();
			// Only backgrounds are themed here; listButtonText is resolved but not applied.
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonBack, listButtonBack, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listPanelBack, listPanelBack, true);
			theme.resolveAttribute(com.cy.browser.R.attr.listButtonText, listButtonText, true);
			contentLayout.setBackgroundResource(listPanelBack.resourceId);
			recyclerView.setBackgroundResource(listPanelBack.resourceId);
			btnClearHistory.setBackgroundResource(listButtonBack.resourceId);
			btnEdit.setBackgroundResource(listButtonBack.resourceId);
			btnSelectAll.setBackgroundResource(listButtonBack.resourceId);
			btnDelete.setBackgroundResource(listButtonBack.resourceId);
			btnCancelEdit.setBackgroundResource(listButtonBack.resourceId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * section is stored under the "position" argument key.
	 */
	public static FictionBookmarkFragment newInstance(int section)
	{
		FictionBookmarkFragment fragment = new FictionBookmarkFragment();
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
			SQLiteDatabase db = NovelTranscodeDbHelper.getInstance(context).getDatabase();
			// With no database there is nothing to delete, so the method returns without
			// refreshing the list.
			if (db == null)
			{
				return;
			}

			// A new DAO is built on every removal and kept in fictionStore.
			fictionStore = new NovelTranscodeDao(db, context);
			// The entries are read again here instead of taken from items, so position must match
			// the order getAll returns now; if loadEntities returns null, the resulting exception
			// is caught below and nothing is deleted.
			UrlEntity urlEntity = loadEntities().get(position);
			fictionStore.delete(urlEntity);
			refreshData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<UrlEntity> loadEntities()
	{
		try
		{
			items = getNovelDao().getAll();
			return items;

		}
		catch (Exception e)
		{
			return null;
		}

	}

	private NovelTranscodeDao fictionStore;

	public void setListener(SearchFragmentPagerAdapter.SearchListener listener)
	{
		urlOpener = listener;
	}


}
