/*
 * The start command (mvn -B -Pstart test), not a test: Robolectric does the device's part. It
 * starts the Flickr stand-in, launches FlickrGallery, starts each tab's activity as the tab host
 * would, lets the loaders finish and prints what each screen shows. It then goes from a collection
 * to a photoset and a photo, makes the photo a favourite and shows the Favorite tab again.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.AllPhotosActivity;
import com.mirivio.AppTestBase;
import com.mirivio.FeaturedActivity;
import com.mirivio.MyFavoritesActivity;
import com.mirivio.PhotoListActivity;
import com.mirivio.R;
import com.mirivio.ShowPhoto;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		show(gallery);
		System.out.println("   current tab: " + gallery.getTabHost().getCurrentTabTag());
		FeaturedActivity featured = loaded(startTab("Featured"));
		show(featured);

		AllPhotosActivity allPhotos = startTab("All Photos");
		AdapterView<?> list = (AdapterView<?>) allPhotos.findViewById(R.id.collectionList);
		waitFor(() -> list.getAdapter() != null);
		show(allPhotos);
		shadowOf(list).performItemClick(0);
		waitFor(() -> list.getAdapter().getItem(0) instanceof String);
		show(allPhotos);
		shadowOf(list).performItemClick(0);
		PhotoListActivity photoList = loaded(start(shadowOf(allPhotos).getNextStartedActivity()));
		show(photoList);

		shadowOf((AdapterView<?>) photoList.findViewById(R.id.photoGrid)).performItemClick(0);
		ShowPhoto photo = loaded(start(shadowOf(photoList).getNextStartedActivity()));
		show(photo);
		photo.findViewById(R.id.favorite).performClick();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		MyFavoritesActivity favorites = loaded(startTab("Favorite"));
		show(favorites);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		describe(activity.getWindow().getDecorView());
	}

	/** Prints the visible texts and the item count of each list or grid. */
	private static void describe(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			System.out.println("   " + view.getClass().getSimpleName() + ": "
					+ ((AdapterView<?>) view).getAdapter().getCount() + " items");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println("   image: " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
