/*
 * The launcher. It loads the settings from resources into its static fields, which the other
 * screens read, and shows the Featured, All Photos and Favorite tabs. The extra "tab_tag" picks
 * the tab.
 */
package com.mirivio;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

@SuppressWarnings("deprecation")
public class FlickrGallery extends TabActivity {
	public static String flickr_api_key;
	public static String flickr_api_secret;
	public static String flickr_username;
	public static String photo_view_quality;
	public static int total_latest_photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flickr_api_key = getResources().getString(R.string.flickr_api_key);
		flickr_api_secret = getResources().getString(R.string.flickr_api_secret);
		flickr_username = getResources().getString(R.string.flickr_username);
		photo_view_quality = getResources().getString(R.string.photo_view_quality);
		total_latest_photos = getResources().getInteger(R.integer.total_latest_photos);

		TabHost tabHost = getTabHost();
		addTab(tabHost, "Featured", FeaturedActivity.class);
		addTab(tabHost, "All Photos", AllPhotosActivity.class);
		addTab(tabHost, "Favorite", MyFavoritesActivity.class);
		String tabTag = getIntent().getStringExtra("tab_tag");
		if (tabTag != null) {
			tabHost.setCurrentTabByTag(tabTag);
		}
	}

	private void addTab(TabHost tabHost, String tag, Class<?> activity) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, activity)));
	}
}
