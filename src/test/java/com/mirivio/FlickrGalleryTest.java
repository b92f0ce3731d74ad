/*
 * Checks the launcher: the settings it loads from resources, the three tab tags and their
 * activities, the "tab_tag" extra choosing the opening tab, and MyEntityLoader reopening the
 * gallery for a shared entity.
 */
package com.mirivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.lorlanix.entity.Entity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlickrGalleryTest extends AppTestBase {

	@Test
	public void opensWithSettingsAndThreeTabs() {
		assertEquals("mirivio", FlickrGallery.flickr_username);
		assertEquals("high", FlickrGallery.photo_view_quality);
		assertEquals(10, FlickrGallery.total_latest_photos);
		TabHost tabHost = gallery.getTabHost();
		// Without a "tab_tag" extra, Featured, the first tab added, is the current one.
		assertEquals("Featured", tabHost.getCurrentTabTag());
		String[] tags = { "Featured", "All Photos", "Favorite" };
		Class<?>[] activities = { FeaturedActivity.class, AllPhotosActivity.class, MyFavoritesActivity.class };
		for (int i = 0; i < tags.length; i++) {
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(activities[i].getName(), intent.getComponent().getClassName());
		}

		Intent favorite = new Intent(gallery, FlickrGallery.class).putExtra("tab_tag", "Favorite");
		// A second launch carrying the extra opens on Favorite instead.
		FlickrGallery opened = Robolectric.buildActivity(FlickrGallery.class, favorite).setup().get();
		assertEquals("Favorite", opened.getTabHost().getCurrentTabTag());
	}

	@Test
	public void sharedEntityOpensTheGallery() {
		MyEntityLoader loader = new MyEntityLoader();
		Entity entity = new Entity("1005");
		assertTrue(loader.canLoad(gallery, entity));
		// loadEntity starts FlickrGallery and passes the entity's key on as the string extra
		// "index".
		loader.loadEntity(gallery, entity);
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(FlickrGallery.class.getName(), started.getComponent().getClassName());
		assertEquals("1005", started.getStringExtra("index"));
	}
}
