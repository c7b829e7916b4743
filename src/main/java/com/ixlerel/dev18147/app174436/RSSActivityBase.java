/*
 * Base for a feed list screen. On create and on each resume it makes sure a channel row exists for
 * the feed URL, then decides from that row's last_update time whether to start RssService.
 * Broadcasts from the run drive the refresh indicator, and a finished run writes a new update
 * time. Loader 1 reads the channel's items into the list through swapCursor. Item taps and shares
 * arrive through the item callbacks and go to the detail class, a browser or a share chooser.
 * Subclasses supply the URL, titles, detail class, open mode and refresh hooks.
 */
package com.ixlerel.dev18147.app174436;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends AndromoRecyclerActivity implements 
													LoaderManager.LoaderCallbacks, 
													ItemCallbacks.OnItemOpenListener,
													ItemCallbacks.OnItemShareListener{

	/**
	 * This screen's feed, set in onCreate from getFeedUrl(). Both receivers and loadFeed read it.
	 */
	private String feedUrl;
	
	/**
	 * Non-null only while a service run started by loadFeed is pending. loadFeed does nothing
	 * until unregisterResponseReceiver clears it.
	 */
	private RSSResponseReceiver responseReceiver;
	/**
	 * Handles FEED_STARTING broadcasts. It is registered in onCreate and onResume and dropped in
	 * onPause.
	 */
	private RSSStartReceiver startReceiver;
	/**
	 * Passed to AppUtils for the title sent to the detail screen. A value of -1 means it has not
	 * been looked up yet.
	 */
	int feedListIndex = -1;
	/**
	 * Row id of this feed in the channels table, parsed from the insert URI in loadFeed. It stays
	 * -1 if the channel query yields no row, and the loader then selects channel_id -1.
	 */
	private long channelId = -1;
	/**
	 * Known only after onCreateOptionsMenu. Until then, animation requests are kept in
	 * refreshPending.
	 */
	private MenuItem refreshItem;
	private boolean refreshPending;
	
    /**
     * Creating the receiver only when none is held stops the onCreate and onResume calls from
     * registering it twice.
     */
    private void registerStartReceiver() {
    	if (startReceiver == null) {
	    	IntentFilter statusIntentFilter = new IntentFilter(
	    			"com.ixlerel.dev18147.app174436.intent.action.FEED_STARTING");
	    	statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	    	startReceiver = new RSSStartReceiver();
			registerReceiver(startReceiver, statusIntentFilter);
    	}
	}	

	/**
	 * Must return one of the OpenMode constants; for any other value onItemOpen does nothing.
	 */
	protected abstract int getOpenMode();
	
	public static final class OpenMode {
	    public static final int OPEN_DETAIL 		= 1;
	    public static final int OPEN_IN_APP_WEB 	= 2;
	    public static final int OPEN_BROWSER 		= 3;
	    
	    private static final int[] MODES = {
	    	OPEN_DETAIL,
	    	OPEN_IN_APP_WEB,
	    	OPEN_BROWSER,
	    };
	    
	    public static int[] getModes() {
	    	// Returns a copy so callers cannot change the shared array.
	    	return MODES.clone();
	    }
	    
	    protected OpenMode() {}
	}
	
	/**
     * Opens either a browser or detail activity depending on the open mode.  
     *
     */
	@Override
	public final void onItemOpen(Cursor cursor, int position) {
		// A negative position is ignored.
		if(position >= 0) { 
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			
			// Stays null in browser mode and for unknown modes, so only the two detail cases reach
			// the launch below.
			Intent intent = null;
			switch (getOpenMode()) {
			case OpenMode.OPEN_DETAIL:
				intent = new Intent(this, getDetailClass());
				// With CLEAR_TOP, an existing detail activity in the task is brought back with the
				// activities above it closed, rather than a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// RSSContentActivity reads this into openLinkInApp.
				intent.putExtra("OPEN_LINK_IN_APP", false);
				break;
			case OpenMode.OPEN_IN_APP_WEB:
				intent = new Intent(this, getDetailClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("OPEN_LINK_IN_APP", true);
				break;
			case OpenMode.OPEN_BROWSER:
				// opens the default web browser
				try {
					// If no app can handle the link, a short toast is shown instead.
					IntentLauncher.openUrl(this, link);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.error_loading_url, 
							Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
			
			if (intent != null) {
			
				// The detail screen queries CHANNELID's items itself and jumps to POSITION, so the
				// position counts rows of that query.
				intent.putExtra("POSITION", position);
				intent.putExtra("CHANNELID", channelId);
				intent.putExtra("FEED_LIST_ACTIVITY_TITLE", AppUtils.getFeedListTitle(this, feedListIndex));
				intent.putExtra("SUPPRESS_ADMOB", false);
				intent.putExtra("SUPPRESS_ADS", false);
				intent.putExtra("UP_INTENT", getUpIntent());
				intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
				// set theme
				intent.putExtra("ThemeResourceId", R.style.ActivityTheme_Rss_1625670740_e56a4d4874);
				
				// An ActivityNotFoundException is caught and nothing further happens.
				try {
					ActivityLauncher.launch(this, intent);
				} catch (ActivityNotFoundException e) {
					
				}
			}
		}
	}
	
	@Override
	public final void onItemShare(Cursor cursor, int position) {
		if(position >= 0) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			String text = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			// A title of "News" with link L shares "News: L". A null or empty title shares just L.
			if (text == null)
				text = "";
			if (!text.equals(""))
				text += ": ";

			sharingIntent.putExtra(Intent.EXTRA_TEXT, text + link);
			startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_using)));	
		}
	}
	
	
    /**
     * Read once in onCreate. A null or empty value turns off both loading and the item loader.
     */
    protected abstract String getFeedUrl();
    
	/**
	 * Starts RssService for feedUrl when needed. Without forceReload it refreshes only when
	 * last_update is missing, unparseable or more than five minutes old; with forceReload it
	 * always refreshes. It returns at once while a run is pending or when feedUrl is null or
	 * empty.
	 */
	public final void loadFeed(boolean forceReload) { 
		
		if (responseReceiver == null) {
			
			if (feedUrl != null && !feedUrl.equals("")) {
				
				ContentResolver cr = getContentResolver();

				// add the feed uri to the channels table in case we don't yet have a record for it
				ContentValues values = new ContentValues();
				values.put("title", feedUrl);
				values.put("link", feedUrl);
				// The returned URI supplies both channelId and the row read below.
				Uri channelUri = cr.insert(RssContract.ChannelsTable.CONTENT_URI, values);

				// get the current time
				String currentDateTime = DateUtils.now();
				
				// get the channel record so we can get the last update time 
				Cursor c = cr.query(channelUri, null, null, null, null);
				
				// Stays false when the query returns null or no row, so no refresh starts in that
				// case.
				boolean startService = false;
				
				// Tests to see if the query returned a non-null result set
				if (c != null) {
				
					if (c.moveToFirst()) {
						channelId = ContentUris.parseId(channelUri);
						
						if (!forceReload) {
							String lastUpdate = c.getString(c.getColumnIndexOrThrow("last_update"));

							if (lastUpdate != null && !lastUpdate.equals("")) {

								// we only refresh if the last refresh was 5+ minutes ago
								Date lastUpdateDate = DateUtils.parse(lastUpdate);
								if (lastUpdateDate != null) {
									// Example: a last_update of 10:00 gives an expiry of 10:05. At
									// 10:04 compareTo is positive and nothing starts; at 10:06 it
									// is negative and a refresh starts. If either date fails to
									// parse, compare stays -1 and a refresh starts.
									Calendar cal = Calendar.getInstance();
									cal.setTime(lastUpdateDate);
									cal.add(Calendar.MINUTE, 5);
									Date expireDate = cal.getTime();
									int compare = -1;
									Date currentDate = DateUtils.parse(currentDateTime);
									if (expireDate != null && currentDate != null) {
										compare = expireDate.compareTo(currentDate);
									}
									if (compare < 0) {
										startService = true;
									}
								} else {
									// A last_update that cannot be parsed counts as stale.
									startService = true;
								}
							} else {
								startService = true;
							}
						} else {
							startService = true;
						}
						c.close();
					} 
				}
				
				// A forced reload skips onRefreshStarted. The receiver is registered before
				// startService so this run's FEED_PROCESSED broadcast can be caught.
				if (startService) {
					// add a receiver so we can know when the service finishes
					if (!forceReload)
						onRefreshStarted();
					IntentFilter statusIntentFilter = new IntentFilter(
							"com.ixlerel.dev18147.app174436.intent.action.FEED_PROCESSED");
					statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
					responseReceiver = new RSSResponseReceiver();
					registerReceiver(responseReceiver, statusIntentFilter);

					// set last_update column value to empty for the record we are
			    	// going to look up so we will get the most up to date information
			    	ContentValues cv = new ContentValues();
			    	// While a run is pending the row has no date, and the response receiver writes
			    	// the new time when the run finishes.
			    	cv.put("last_update", "");
			    	cr.update(RssContract.ChannelsTable.CONTENT_URI, cv, "_id=?", 
							new String[] { channelId + "" });				
					
			    	Intent mServiceIntent = new Intent(this, RssService.class);
					// The service gets the URL to fetch, the channel row to fill, and the media
					// flag from the subclass.
					mServiceIntent.putExtra("URL", feedUrl);
					mServiceIntent.putExtra("CHANNEL_ID", channelId);
					mServiceIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
					mServiceIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
					startService(mServiceIntent);
				} else {
					unregisterResponseReceiver();
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getFeedTitle();
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return getFeedType();
	}
	
    protected abstract String getFeedType();
    
    protected abstract String getFeedTitle();

    protected abstract Class<?> getDetailClass();

    protected abstract Intent getUpIntent();
    
    protected abstract boolean isMediaSupported();
    
    protected abstract void onRefreshStarted();
    
    protected abstract void onRefreshStopped();
    
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * The null check allows repeated calls. Clearing the field lets loadFeed start another run.
	 */
	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}
	
    /**
     * Before the menu exists, the request is stored in refreshPending for onCreateOptionsMenu to
     * replay.
     */
    protected final void startRefreshAnimation() {
    	boolean opPending = false;
        if (refreshItem != null) {
        	android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        } else {
        	opPending = true;
        }
        refreshPending = opPending;
    }

    /**
     * Stop the refresh indeterminate progress indication.
     */
    protected final void stopRefreshAnimation() {
        if (refreshItem != null) {
        	android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
        }
    	// onRefreshStopped runs even when there is no menu item yet, and any pending start is
    	// cancelled.
    	onRefreshStopped();
    	refreshPending = false;
    }
    
	/**
	 * Reacts only to broadcasts for this screen's feedUrl. A finished run (STARTING false) stops
	 * the indicator, unregisters this receiver and stamps last_update with the current time. That
	 * stamp restarts the five-minute window in loadFeed.
	 */
	public class RSSResponseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String url = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);

			String action = intent.getAction();
			// The FEED_STARTING action starts the indicator without checking the URL.
			if (action.equals("com.ixlerel.dev18147.app174436.intent.action.FEED_STARTING")) {
				startRefreshAnimation();
			} else {
				if (url != null) {
					// Broadcasts for other feeds are ignored.
					if (url.equals(feedUrl)) {
						if (!starting) {
							stopRefreshAnimation();
							unregisterResponseReceiver();

							// set the last update date
							String value = DateUtils.now();
							ContentResolver cr = getContentResolver();
							ContentValues cv = new ContentValues();
							cv.put("last_update", value);
					    	cr.update(RssContract.ChannelsTable.CONTENT_URI, cv, "_id=?", 
									new String[] { channelId + "" });
						} else {
							startRefreshAnimation();
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the refresh indicator when a run for this screen's feedUrl begins.
	 */
	public class RSSStartReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("URL");
			if (url != null) {
				if (url.equals(feedUrl)) {
					startRefreshAnimation();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters here. feedUrl must be set before loadFeed, and loadFeed runs before
		// initLoader so that channelId is known when onCreateLoader builds its selection.
		feedUrl = getFeedUrl();
		
		// Looked up only when the field still holds -1.
		if (feedListIndex == -1) {
			feedListIndex = AppUtils.getFeedListIndex(this);
		}
		
		registerStartReceiver();
		
		loadFeed(false);
		
		// With no URL there is no channel, so no item loader is started.
		if (!(feedUrl == null || feedUrl.equals(""))) {
			getSupportLoaderManager().initLoader(1, null, this);
		}
		
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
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

		// Selects every item of channelId, with no sort order.
		String selection = "channel_id = ?";
		
		String[] selectionArgs = new String[] { Long.toString(channelId) };

		return new android.support.v4.content.CursorLoader(this,
				RssContract.ItemsTable.CONTENT_URI, // The Content URI
				projection, // The projection (list of Fields returned)
				selection, // Either null, or the SQL Query's WHERE statement (minus the "WHERE" clause)
				selectionArgs, null); // The List of arguments required in the WHERE clause, used to replace ?s.
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// store a reference to the refresh button menu item 
		refreshItem = menu.findItem(R.id.refresh);
		
		// if a refresh animation request is pending, start it  
        if (refreshPending) {
            // Replays an animation request made before the menu was built.
            startRefreshAnimation();
        }
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
		swapCursor(null);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object oCursor) {
		Cursor cursor = (Cursor) oCursor;
		
		switch (loader.getId()) {
		case 1:
			// Loader 1 is the only one used. Its cursor replaces the list's cursor.
			swapCursor(cursor);
			break;
		}	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.refresh:
			// Even a forced reload does nothing while a run's receiver is still registered.
			loadFeed(true);
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Both receivers are removed and RssService is stopped, so a run in progress cannot report
		// back to the paused screen. If last_update is still empty, the loadFeed call in onResume
		// starts a new run.
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		unregisterResponseReceiver();
		
		stopRefreshAnimation();
    	
		Intent mServiceIntent = new Intent(this, RssService.class);
		stopService(mServiceIntent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		registerStartReceiver();
		
		loadFeed(false);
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
