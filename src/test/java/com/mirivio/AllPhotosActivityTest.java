/*
 * Drives the All Photos tab from the collection list through a photoset into PhotoListActivity and
 * on to a photo, then checks how PhotoListActivity handles a set id that names no set and the Up
 * button. Each test starts from the fresh app that AppTestBase builds, and the first test counts
 * Flickr API calls in the requests that FlickrStandIn records.
 */
package com.mirivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.googlecode.flickrjandroid.collections.Collection;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.FlickrStandIn;

public class AllPhotosActivityTest extends AppTestBase {

	/**
	 * Counts the recorded requests that contain "method=" followed by the name; a method whose
	 * name starts with the same text would be counted too.
	 */
	private static int calls(String method) {
		int calls = 0;
		for (String request : FlickrStandIn.requests) {
			calls += request.contains("method=" + method) ? 1 : 0;
		}
		return calls;
	}

	@Test
	public void browsesCollectionsSetsAndPhotos() throws Exception {
		AllPhotosActivity activity = startTab("All Photos");
		ListView list = (ListView) activity.findViewById(R.id.collectionList);
		// The collections are read on a worker thread and posted to the UI thread, so the adapter
		// stays null until the wait has run the main looper.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Travel", ((Collection) list.getAdapter().getItem(0)).getTitle());

		// A tap on a collection reloads the same ListView with plain String titles of its
		// photosets, so the wait compares the first item with a string.
		shadowOf(list).performItemClick(0);
		waitFor(() -> "Seaside".equals(list.getAdapter().getItem(0)));
		assertEquals("Town", list.getAdapter().getItem(1));

		// A tap on a photoset passes it to FlickrData.setPhotoSet before PhotoListActivity starts,
		// which is why the static photosetID already reads "501" here.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("Seaside", intent.getStringExtra("title"));
		assertEquals("501", FlickrData.photosetID);
		// Clearing the log first makes the call counts below cover only the photo list's own
		// loads.
		FlickrStandIn.requests.clear();
		PhotoListActivity photoList = loaded(start(intent));
		assertEquals("Seaside", photoList.getTitle().toString());
		GridView grid = (GridView) photoList.findViewById(R.id.photoGrid);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(1, calls("flickr.photosets.getPhotos"));

		shadowOf(grid).performItemClick(2);
		Intent show = shadowOf(photoList).getNextStartedActivity();
		assertEquals(ShowPhoto.class.getName(), show.getComponent().getClassName());
		assertEquals("All Photos", show.getStringExtra("tab_tag"));
		// The "index" extra is a position in FlickrData.mPhotos, so the third grid item resolves
		// to photo 1003.
		assertEquals("1003", FlickrData.mPhotos.get(show.getIntExtra("index", -1)).getPhotoId());

		// A second start of the same set still shows four photos but adds no getPhotos call, so
		// that load is served without asking Flickr again.
		assertEquals(4, ((GridView) loaded(start(intent)).findViewById(R.id.photoGrid)).getAdapter().getCount());
		assertEquals(1, calls("flickr.photosets.getPhotos"));
	}

	@Test
	public void unknownSetClosesWithToast() throws Exception {
		// Setting the static id directly skips the lists; "999" names no set, so PhotoListActivity
		// shows the toast and finishes itself.
		FlickrData.photosetID = "999";
		PhotoListActivity photoList = loaded(start(new Intent(gallery, PhotoListActivity.class).putExtra("title", "Gone")));
		assertEquals("No Photo Found", ShadowToast.getTextOfLatestToast());
		assertTrue(photoList.isFinishing());
	}

	@Test
	public void upReturnsToAllPhotos() throws Exception {
		FlickrData.photosetID = "501";
		PhotoListActivity photoList = loaded(start(new Intent(gallery, PhotoListActivity.class)));
		shadowOf(photoList).clickMenuItem(android.R.id.home);
		Intent intent = shadowOf(photoList).getNextStartedActivity();
		assertEquals(FlickrGallery.class.getName(), intent.getComponent().getClassName());
		assertEquals("All Photos", intent.getStringExtra("tab_tag"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
