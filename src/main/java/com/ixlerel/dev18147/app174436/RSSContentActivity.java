/*
 * Base for an item detail screen. It reads the channel, position and flags from the launching
 * intent, sets up the subclass's pager and adapter, and loads that channel's items with loader 1.
 * When the load finishes, the cursor goes to the adapter and the pager jumps to the requested
 * position. The menu joins the subclass resource with a share item, and Up launches the passed
 * intent when one was given.
 */
package com.ixlerel.dev18147.app174436;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class RSSContentActivity extends AndromoActivity implements 
											LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener {

	protected CursorPagerAdapter adapter;

	protected ViewPager pager;
	
	/**
	 * Shown in the toolbar and sent to analytics. onCreate turns a null into an empty string.
	 */
	String title = "";
	
	boolean openLinkInApp = false;

	int currentIndex = -1;

	/**
	 * Stays 0 without extras, and becomes -1 when the extras lack CHANNELID.
	 */
	private long channelId = 0;

	/**
	 * Page to open. It becomes 0 when the extras lack POSITION and stays -1 when there are no
	 * extras at all.
	 */
	private int position = -1;
	
	private Intent upIntent;
	
	private boolean suppressAdmob;

	/**
	 * When true, only items refreshed on or after the channel's stored refresh date are loaded.
	 */
	private boolean onlyShowFeedItems = false;
	

	private boolean suppressAds;
	
	
	/* get the content, the description or the summary - its possible that
	 * some RSS feeds will return one but not the other
	 */
	protected static String getContentText(Cursor cursor) {				
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content")); 
		if (content == null || content.equals("")) {
			// get description
			content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		}
		if (content == null || content.equals("")) {
			// get summary
			content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
			if (content == null)
				content = "";
		}
		return content;
	}

	protected abstract CursorPagerAdapter createAdapter();
	
	protected abstract ViewPager getPager();

	protected abstract int getMenuResId();
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return title;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();

		if (b != null) {
			position = b.getInt("POSITION", 0);
			channelId = b.getLong("CHANNELID", -1);
			title = b.getString("FEED_LIST_ACTIVITY_TITLE");
			openLinkInApp = b.getBoolean("OPEN_LINK_IN_APP", false);
			suppressAdmob = b.getBoolean("SUPPRESS_ADMOB", false);
			suppressAds = b.getBoolean("SUPPRESS_ADS", false);
			upIntent = (Intent) b.getParcelable("UP_INTENT");
			onlyShowFeedItems = b.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
		}

		if (title == null) {
			title = "";
		}
		
		// set custom toolbar
		setToolbarTitle(title);
		
		pager = getPager();
        // Keeps two pages on each side of the current page alive while swiping.
        pager.setOffscreenPageLimit(2);
		
		adapter = createAdapter();
		
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		// Started after the adapter and pager exist so a finished load can fill them.
		getSupportLoaderManager().initLoader(1, null, this);	
		
		if (!suppressAds) {		
			findViewById(R.id.contentAdLayout);
			AdLoader.load(suppressAdmob);
		}
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The columns for the SQL Query.
		String[] projection = new String[] { "_id",
				"title",
				"summary",
				"description",
				"content",
				"link",
				"media_link",
				"pubdate",
				"_data",
				"thumb",
		};
		
		String channel = Long.toString(channelId);
		String selection;
		String[] selectionArgs;
		// Example: channel 7 with stored date X selects channel_id = 7 AND last_update >= X. With
		// no stored date, or with the flag off, it selects only channel_id = 7.
		if (!onlyShowFeedItems) {
			selection = "channel_id = ?";
			selectionArgs = new String[] { channel };
		} else {
			// get the time of the last refresh for this channel
			SharedPreferences settings = this.getSharedPreferences(
					"com.ixlerel.dev18147.app174436.RssRefreshDates",
					Context.MODE_PRIVATE);
			String date = null;
			if (settings != null) {
				date = settings.getString(channel, null);
			}
			
			// if we have a date, get records that were refreshed on or after that date
			if (date != null) {
				selection = "channel_id = ?" 
						+ " AND last_update >= ?"								
						;
				selectionArgs = new String[] { channel, date };
			} else {
				selection = "channel_id = ?";
				selectionArgs = new String[] { channel };
			}
		}

		return new android.support.v4.content.CursorLoader(this,
				RssContract.ItemsTable.CONTENT_URI, // The Content URI
				projection, // The projection (list of Fields returned)
				selection, // Either null, or the SQL Query's WHERE statement (minus the "WHERE" clause)
				selectionArgs, null); // The List of arguments required in the WHERE clause, used to replace ?s.
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		MenuInflater inflater = getMenuInflater();
		// getMenuResId reads whichever page is current when the menu is built.
		inflater.inflate(getMenuResId(), menu);

		// Added in code so both menu resources get the share item.
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
     * Called to let the activity know that it is now delayed ad load.
     *
     */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		if (!suppressAds) {
			findViewById(R.id.contentAdLayout);
			AdLoader.load(suppressAdmob);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
		adapter.setCursor(null);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object oCursor) {
		Cursor cursor = (Cursor) oCursor;
		
		switch (loader.getId()) {
		case 1:
			if (adapter != null) {
				adapter.setCursor(cursor);
			}

			if (pager != null) {
				// Jumps without animation to the tapped position. This runs on every finished
				// load, so a reload returns to that same page.
				pager.setCurrentItem(position, false);
			}
			
			break;
		}	
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int position;
		Cursor cursor;
		String title;
		String link;
		Intent shareIntent;
		switch (item.getItemId()) {
		case android.R.id.home:
			// With no passed intent, Up falls back to the default handling.
			if (upIntent != null) {
				ActivityLauncher.launch(this, upIntent);
				return true;
			}
			return super.onOptionsItemSelected(item);
		case R.id.share:
			position = pager.getCurrentItem();
			cursor = adapter.getCursor();
			// With no cursor, or an empty one, nothing is shared, but the item still counts as
			// handled.
			if (position >= 0 && cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(position);

				title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
				link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				
				// Uses the same text format as the list screen: "Title: link", or just the link.
				String text = title == null ? "" : title;
				if (!text.equals(""))
					text += ": ";

				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text + link);
			} else {
				shareIntent = null;
			}

			if (shareIntent != null) {
				// Sends ACTION_SEND directly, without the chooser that the list screen uses.
				startActivity(shareIntent);
			}
			
	        return true;
		default: 
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
