/*
 * Detail screen that pages through a channel's items inside rss_details_main, building one
 * RSSContentFragment per cursor row. Its menu depends on the current item's link and on
 * openLinkInApp.
 */
package com.ixlerel.dev18147.app174436;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity { 

	public final class ContentAdapter extends CursorPagerAdapter {
		public ContentAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}

		@Override
		public final Fragment createFragment(Cursor cursor) {
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			String content = getContentText(cursor);
			// time 
			String pubdate = "";
			String pubdateStr = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
			if(pubdateStr != null && !pubdateStr.equals("")) {
					
				Date publishedDate = DateUtils.parse(pubdateStr);
				Date currentDate = new Date();

				if (publishedDate != null && currentDate != null) {
					pubdate = DateUtils.getRelativeTime(publishedDate, currentDate);
				}
			}
			return RSSContentFragment.newInstance(title, link, content, pubdate, openLinkInApp);
		}
	}
   
	@Override
    protected void setContentView() {
    	setContentView(R.layout.rss_details_main);
    }

    @Override
    protected boolean isDetailActivity() {
    	return true;
    }
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "RSS Content";
	}

	@Override
	protected final CursorPagerAdapter createAdapter() {
		return new ContentAdapter(this, getSupportFragmentManager());
	}

	@Override
	protected final ViewPager getPager() {
		return (WebViewPager) findViewById(R.id.pager);
	}
	
	@Override
	protected final int getMenuResId() {
		String link = "";
		// Moves the adapter's cursor to the current page to read its link. The refresh menu is
		// used only when links open in the app and that link is non-empty; otherwise the
		// no-refresh menu is used.
		Cursor cursor = adapter.getCursor();
		if (cursor != null && pager != null) {
			cursor.moveToPosition(pager.getCurrentItem());
			link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		}
		
		if (openLinkInApp && link != null && !link.equals("")) {
			return R.menu.rss_content_options_menu;
		} else {
			return R.menu.rss_content_options_menu_no_refresh;
		}
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}
	
	@Override
	protected boolean isParentReachable() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
