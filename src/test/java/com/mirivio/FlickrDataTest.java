/*
 * Calls FlickrData directly and checks each fetch twice: by what it returns and by what it left in
 * FlickrDataBase. The last two tests cover a user name that resolves to nothing, where some calls
 * return null and others empty lists, and the database rules for duplicate favourites and for what
 * refreshFeatured and refreshCollection clear.
 */
package com.mirivio;

import static com.mirivio.FeaturedActivityTest.NEWEST;
import static com.mirivio.FeaturedActivityTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photosets.Photoset;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlickrDataTest extends AppTestBase {
	private FlickrData flickrData;
	private FlickrDataBase database;

	@Before
	public void connect() {
		flickrData = FlickrData.getInstance(FlickrGallery.flickr_api_key, FlickrGallery.flickr_api_secret,
				FlickrGallery.flickr_username, gallery);
		database = FlickrDataBase.getInstance(gallery);
	}

	/**
	 * Collections and photosets share no title type, so each item is checked; any other type would
	 * throw a ClassCastException.
	 */
	private static List<String> titles(List<?> items) {
		List<String> titles = new ArrayList<String>();
		for (Object item : items) {
			titles.add(item instanceof Collection ? ((Collection) item).getTitle() : ((Photoset) item).getTitle());
		}
		return titles;
	}

	/**
	 * Reads flickrj Photo ids, where ids reads MyPhoto ids.
	 */
	private static List<String> photoIds(List<Photo> photos) {
		List<String> ids = new ArrayList<String>();
		for (Photo photo : photos) {
			ids.add(photo.getId());
		}
		return ids;
	}

	@Test
	public void latestAndPopularPhotos() {
		// getUserID resolves the configured user name to this id before any photo call.
		assertEquals("10001@N01", flickrData.getUserID());
		assertEquals(NEWEST, ids(flickrData.getRecentPhotos()));
		assertEquals(NEWEST, ids(database.readRecentPhotos()));
		// The popular order differs from NEWEST and includes 1001 and 1012, which are not in it.
		List<String> popular = Arrays.asList("1002", "1006", "1009", "1004", "1008", "1001", "1011", "1005", "1012",
				"1003");
		assertEquals(popular, ids(flickrData.getPopularPhotos()));
		assertEquals(popular, ids(database.readPopularPhotos()));
	}

	@Test
	public void collectionsAndPhotosets() {
		List<Collection> collections = flickrData.getAllCollection();
		assertEquals(Arrays.asList("Travel", "Home"), titles(collections));
		assertEquals(Arrays.asList("Travel", "Home"), titles(database.readAllCollection()));
		// setCollection picks the collection whose photosets getAllPhotosets fetches, and those
		// sets are then stored under that collection's id.
		flickrData.setCollection(collections.get(0));
		assertEquals(Arrays.asList("Seaside", "Town"), titles(flickrData.getAllPhotosets()));
		assertEquals(Arrays.asList("Seaside", "Town"), titles(database.readAllPhotoSets(collections.get(0).getId())));

		// The user's sets across all collections are read back from the database under the key
		// string "null".
		List<String> all = Arrays.asList("Seaside", "Town", "Garden");
		assertEquals(all, titles(flickrData.getAllUserPhotosets()));
		assertEquals(all, titles(database.readAllPhotoSets("null")));
	}

	@Test
	public void photosOfASetAndPublicPhotos() {
		// getAllPhotoFromSet reads the static photosetID, so it is set before the call.
		FlickrData.photosetID = "502";
		List<String> town = Arrays.asList("1005", "1006", "1007", "1008");
		assertEquals(town, photoIds(flickrData.getAllPhotoFromSet()));
		assertEquals(town, ids(database.readAllPhoto("502")));

		// The public photos are the ten from NEWEST followed by 1012 and 1001, twelve in all.
		List<String> all = new ArrayList<String>(NEWEST);
		all.addAll(Arrays.asList("1012", "1001"));
		assertEquals(all, photoIds(flickrData.getAllPhoto("public")));
		assertEquals(all, ids(database.readAllPhoto("public")));
	}

	@Test
	public void unknownUserGivesNothing() {
		// Clearing the singleton field makes the next getInstance build a new FlickrData for
		// "nobody" instead of returning the one made in connect.
		ReflectionHelpers.setStaticField(FlickrData.class, "flickrData", null);
		FlickrData unknown = FlickrData.getInstance("key", "secret", "nobody", gallery);
		assertNull(unknown.getUserID());
		assertTrue(unknown.getRecentPhotos().isEmpty());
		assertTrue(unknown.getPopularPhotos().isEmpty());
		// The collection and public photo calls give null here, while the other list calls give
		// empty lists.
		assertNull(unknown.getAllCollection());
		assertTrue(unknown.getAllUserPhotosets().isEmpty());
		assertNull(unknown.getAllPhoto("public"));
	}

	@Test
	public void databaseRules() {
		FlickrData.photosetID = "503";
		List<Photo> garden = flickrData.getAllPhotoFromSet();
		// The set's four photos were stored by the fetch above; saving them again still leaves
		// four rows, so repeats are not duplicated.
		database.savePhotos(garden, "503");
		assertEquals(4, database.readAllPhoto("503").size());

		MyPhoto roses = database.readAllPhoto("503").get(0);
		database.saveRecentPhotos(Arrays.asList(roses));
		database.savePopularPhotos(Arrays.asList(roses));
		database.saveFavorite("1009");
		// Marking the same photo twice still leaves one favourite.
		database.saveFavorite("1009");
		assertEquals(Arrays.asList("1009"), ids(database.readFavoritePhotos()));

		// refreshFeatured empties the recent and popular lists but keeps the favourites.
		database.refreshFeatured();
		assertTrue(database.readRecentPhotos().isEmpty());
		assertTrue(database.readPopularPhotos().isEmpty());
		assertEquals(1, database.readFavoritePhotos().size());
		database.removeFavorite("1009");
		assertFalse(database.isFavorite("1009"));

		// Fetching the collections first gives refreshCollection rows to delete; it then clears
		// collections, their photosets and the set photos alike.
		flickrData.getAllCollection();
		database.refreshCollection();
		assertTrue(database.readAllCollection().isEmpty());
		assertTrue(database.readAllPhotoSets("72157600000000002").isEmpty());
		assertTrue(database.readAllPhoto("503").isEmpty());
	}
}
