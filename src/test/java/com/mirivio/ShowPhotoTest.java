/*
 * Opens ShowPhoto on a fixed two-photo list and checks the title and description, which image URL
 * each photo_view_quality fetches, the favourite toggle and its effect on the Favorite tab, and
 * that Up carries the tab tag back.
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.FlickrStandIn;

public class ShowPhotoTest extends AppTestBase {
	/**
	 * Its three image URLs differ only in their suffix, so the request log shows which size was
	 * loaded.
	 */
	private static final MyPhoto BRIDGE = new MyPhoto("Old bridge", "1005", null,
			"http://farm2.static.flickr.com/104/1005_s148_b.jpg", "http://farm2.static.flickr.com/104/1005_s148.jpg",
			"http://farm2.static.flickr.com/104/1005_s148_m.jpg", "About old bridge");

	/**
	 * The boat at index 0 keeps BRIDGE at position 1, so the "index" extra must really be
	 * honoured.
	 */
	private static final List<MyPhoto> BOAT_AND_BRIDGE = Arrays.asList(
			new MyPhoto("Red boat", "1002", null, "l", "m", "s", null), BRIDGE);

	/**
	 * Both statics are set before the start, because ShowPhoto reads mPhotos and the quality in
	 * onCreate.
	 */
	private ShowPhoto open(String quality, String tabTag) {
		FlickrGallery.photo_view_quality = quality;
		FlickrData.mPhotos = BOAT_AND_BRIDGE;
		return start(new Intent(gallery, ShowPhoto.class).putExtra("index", 1).putExtra("tab_tag", tabTag));
	}

	@Test
	public void showsThePhotoAtTheChosenQuality() throws Exception {
		String[][] urlByQuality = { { "high", BRIDGE.getImageL() }, { "low", BRIDGE.getImageS() },
				{ "medium", BRIDGE.getImageM() } };
		for (String[] qualityAndUrl : urlByQuality) {
			// Cleared on each pass, so every quality's check sees only its own requests.
			FlickrStandIn.requests.clear();
			ShowPhoto activity = open(qualityAndUrl[0], null);
			assertEquals("Old bridge", ((TextView) activity.findViewById(R.id.title)).getText().toString());
			assertEquals("About old bridge", ((TextView) activity.findViewById(R.id.description)).getText().toString());
			loaded(activity);
			Set<String> requested = new HashSet<String>();
			for (String request : FlickrStandIn.requests) {
				// Keeps only requests for this photo's images; the set must then hold exactly the
				// chosen URL, so no other size was fetched.
				if (request.contains("/1005_")) {
					requested.add(request);
				}
			}
			assertEquals(Collections.singleton(qualityAndUrl[1]), requested);
		}
	}

	@Test
	public void favoriteToggles() throws Exception {
		FlickrDataBase database = FlickrDataBase.getInstance(gallery);
		database.saveRecentPhotos(BOAT_AND_BRIDGE);
		MyFavoritesActivity favorites = loaded(startTab("Favorite"));
		// Nothing is a favourite yet, so the tab shows its no-data text.
		assertTrue(visible(favorites, R.id.noDataTextView));

		ShowPhoto activity = open("high", "Favorite");
		// The menu item is clicked as a view; this first click adds 1005 to the favourites.
		activity.findViewById(R.id.favorite).performClick();
		assertTrue(database.isFavorite("1005"));
		assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
		// A new Favorite tab instance loads again and now shows the one photo.
		MyFavoritesActivity favoritesAgain = loaded(startTab("Favorite"));
		assertEquals(1, ((GridView) favoritesAgain.findViewById(R.id.photoGrid)).getAdapter().getCount());
		// Starting Featured refills FlickrData.mPhotos; the tap on the favourites grid must put
		// that grid's own list back, so index 0 is 1005 again.
		loaded(startTab("Featured"));
		shadowOf((GridView) favoritesAgain.findViewById(R.id.photoGrid)).performItemClick(0);
		assertEquals("1005", FlickrData.mPhotos.get(0).getPhotoId());

		// A second click on the same screen removes the favourite.
		activity.findViewById(R.id.favorite).performClick();
		assertFalse(database.isFavorite("1005"));
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upReturnsToTheTabItCameFrom() {
		// The tab tag given to open comes back in the Up intent, together with
		// FLAG_ACTIVITY_CLEAR_TOP.
		ShowPhoto activity = open("high", "Favorite");
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlickrGallery.class.getName(), intent.getComponent().getClassName());
		assertEquals("Favorite", intent.getStringExtra("tab_tag"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
