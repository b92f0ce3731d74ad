package com.mirivio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import standin.FlickrStandIn;

/**
 * Each test gets a fresh FlickrData and FlickrDataBase, the Flickr stand-in, and the settings that
 * the launcher loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected FlickrGallery gallery;

	@Before
	public void openApp() throws Exception {
		FlickrStandIn.start();
		ReflectionHelpers.setStaticField(FlickrData.class, "flickrData", null);
		ReflectionHelpers.setStaticField(FlickrDataBase.class, "flickrDatabase", null);
		gallery = Robolectric.buildActivity(FlickrGallery.class).setup().get();
	}

	/** The activity of the tab with the given tag, started as the tab host starts it. */
	protected <T extends Activity> T startTab(String tag) {
		Intent intent = shadowOf(shadowOf(gallery.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, while the worker threads go on. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Waits until the activity's progress bar is gone: its loading has ended. */
	protected static <T extends Activity> T loaded(T activity) throws Exception {
		waitFor(() -> !visible(activity, R.id.load));
		return activity;
	}

	protected static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
