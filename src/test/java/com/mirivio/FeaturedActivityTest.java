/*
 * Checks the Featured tab: the latest photos fill the grid and are saved to FlickrDataBase, a user
 * without photos gets the no-data message, and refresh fetches from Flickr and reports either how
 * many photos were added or the refresh error.
 */
package com.mirivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeaturedActivityTest extends AppTestBase {
	/** The stand-in user's photos, newest first. */
	static final List<String> NEWEST = Arrays.asList("1002", "1004", "1006", "1011", "1008", "1009", "1007",
			"1010", "1005", "1003");

	/**
	 * Keeps the order of the photos, so comparing with NEWEST checks order as well as content;
	 * FlickrDataTest reuses it.
	 */
	static List<String> ids(List<MyPhoto> photos) {
		List<String> ids = new ArrayList<String>();
		for (MyPhoto photo : photos) {
			ids.add(photo.getPhotoId());
		}
		return ids;
	}

	private static GridView loadedGrid(FeaturedActivity activity) throws Exception {
		return (GridView) loaded(activity).findViewById(R.id.photoGrid);
	}

	@Test
	public void showsLatestPhotosAndSavesThem() throws Exception {
		FeaturedActivity activity = startTab("Featured");
		GridView grid = loadedGrid(activity);
		// Ten items, one per id in NEWEST, both in the grid and in FlickrData.mPhotos.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals(NEWEST, ids(FlickrData.mPhotos));
		assertEquals(NEWEST, ids(FlickrDataBase.getInstance(activity).readRecentPhotos()));
		assertFalse(visible(activity, R.id.noDataTextView));

		loaded(startTab("Favorite")); // a tab switch leaves this grid shown, not reloaded
		shadowOf(grid).performItemClick(3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowPhoto.class.getName(), intent.getComponent().getClassName());
		// Index 3 of NEWEST is 1011, the photo that ShowPhoto then titles "Bird bath".
		assertEquals(3, intent.getIntExtra("index", -1));
		assertEquals("Bird bath", ((TextView) start(intent).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void showsNoDataWithoutPhotos() throws Exception {
		// Set before the tab starts, because FlickrData is built fresh for each test from these
		// settings; "nobody" resolves to no user and so to no photos.
		FlickrGallery.flickr_username = "nobody";
		FeaturedActivity activity = startTab("Featured");
		assertEquals(0, loadedGrid(activity).getAdapter().getCount());
		assertTrue(visible(activity, R.id.noDataTextView));
	}

	@Test
	public void refreshReloadsFromFlickr() throws Exception {
		// With one photo already saved, the tab reads the database instead of Flickr, so the grid
		// starts with a single item.
		FlickrDataBase.getInstance(gallery).saveRecentPhotos(
				Arrays.asList(new MyPhoto("Red boat", "1002", null, "l", "m", "s", null)));
		FeaturedActivity activity = startTab("Featured");
		GridView grid = loadedGrid(activity);
		assertEquals(1, grid.getAdapter().getCount());

		activity.findViewById(R.id.refresh).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 10);
		// The count in the toast, 9, matches the ten photos now shown less the one saved
		// beforehand.
		assertEquals("9 new Photo added", ShadowToast.getTextOfLatestToast());

		// Closing the database makes the next refresh fail, and the activity answers with
		// message_refresh_error.
		FlickrDataBase.getInstance(gallery).closeDataBase();
		activity.findViewById(R.id.refresh).performClick();
		assertEquals(activity.getString(R.string.message_refresh_error), ShadowToast.getTextOfLatestToast());
	}
}
