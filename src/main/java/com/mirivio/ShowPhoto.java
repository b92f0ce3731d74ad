/*
 * Shows the photo at the position given by the extra "index" in FlickrData.mPhotos, which the
 * calling grid filled, at the size that FlickrGallery.photo_view_quality picks. A menu item adds
 * the photo to the favourites or removes it, and Up returns to FlickrGallery on the tab named by
 * the extra "tab_tag".
 */
package com.mirivio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fedorvlasov.lazylist.ImageLoader;

public class ShowPhoto extends SherlockActivity {

	private MyPhoto photo;
	private String tabTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.show_photo);
		tabTag = getIntent().getStringExtra("tab_tag");
		photo = FlickrData.mPhotos.get(getIntent().getIntExtra("index", 0));

		((TextView) findViewById(R.id.title)).setText(photo.getTitle());
		TextView description = (TextView) findViewById(R.id.description);
		if (photo.getDescription() == null || photo.getDescription().length() == 0) {
			description.setVisibility(View.GONE);
		} else {
			description.setText(photo.getDescription());
		}
		new ImageLoader(getApplicationContext()).DisplayImage(photo.getImageUrl(),
				(ImageView) findViewById(R.id.image), (ProgressBar) findViewById(R.id.load));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.show_photo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.favorite:
			FlickrDataBase database = FlickrDataBase.getInstance(getApplicationContext());
			if (database.isFavorite(photo.getPhotoId())) {
				database.removeFavorite(photo.getPhotoId());
				Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
			} else {
				database.saveFavorite(photo.getPhotoId());
				Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
			}
			break;
		case android.R.id.home:
			final Intent intent = new Intent(this, FlickrGallery.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tab_tag", tabTag);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
