/*
 * Shows every photo of the set named by FlickrData.photosetID in a grid, with a banner ad.
 * refreshPhotoList reads the set from FlickrDataBase on a worker thread. When the database has
 * none, it fetches flickrj Photo objects through FlickrData instead. It then posts back to the UI
 * thread to build a PhotoListAdapter over whichever list it found. A tap copies the shown list
 * into the static FlickrData.mPhotos and opens ShowPhoto at that position.
 */
package com.mirivio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.googlecode.flickrjandroid.photos.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends SherlockActivity implements
AdapterView.OnItemClickListener {

	private GridView photoList;
	private PhotoListAdapter adapter;
	private ProgressDialog dialog;
	private String flickr_api_key;
	private String flickr_api_secret;
	private String flickr_username;
	/**
	 * photos is fetched only when myPhotos is null or empty. Both fields are written on the worker
	 * thread and read on the UI thread after the post.
	 */
	private List<Photo> photos;
	private Handler handler;
	private List<MyPhoto> myPhotos;
	private FlickrData flickrData;
	private FlickrDataBase database;
	private ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);		
		setContentView(R.layout.photo_list);
		handler = new Handler();

		photoList = (GridView) findViewById(R.id.photoGrid);

		photoList.setOnItemClickListener(this);
		flickr_api_key = getResources().getString(
				R.string.flickr_api_key);
		flickr_api_secret = getResources().getString(
				R.string.flickr_api_secret);
		flickr_username = getResources().getString(
				R.string.flickr_username);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final String title = getIntent().getStringExtra("title");
		setTitle(title);
		refreshPhotoList();
	}

	public void refreshPhotoList(){
		// The progress bar is shown before the thread starts and is hidden in the posted Runnable
		// on both outcomes.
		bar = (ProgressBar)findViewById(R.id.load);
		bar.setVisibility(View.VISIBLE);

		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				database = FlickrDataBase
						.getInstance(getApplicationContext());

				myPhotos = database.readAllPhoto(FlickrData.photosetID);

				if (myPhotos == null || myPhotos.size() == 0) {
					flickrData = FlickrData.getInstance(flickr_api_key,
							flickr_api_secret, flickr_username,
							getApplicationContext());

					photos = flickrData.getAllPhotoFromSet();
				}

				// Views may only be touched on the UI thread. The result is handed over through
				// the Handler created in onCreate, which is tied to the main looper.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The screen closes with a toast when neither the database nor the network
						// gave anything.
						if ((myPhotos == null || myPhotos.size() == 0) && photos == null) {
							if (dialog != null) {
								dialog.dismiss();
							}
							bar.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(),
									"No Photo Found", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							adapter = new PhotoListAdapter(
									PhotoListActivity.this, myPhotos,
									photos);

							photoList.setAdapter(adapter);
							if (dialog != null) {
								dialog.dismiss();
							}
							bar.setVisibility(View.GONE);

						}
					}
				});

			}
		});
		thread.start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// Uses the same order of preference as PhotoListAdapter. The database list is used when it
		// is non-empty. Otherwise each network Photo becomes a MyPhoto with no set id, so the
		// positions match the grid.
		if (myPhotos == null || myPhotos.size() == 0) {
			FlickrData.mPhotos = new ArrayList<MyPhoto>();
			for (int i = 0; i < photos.size(); i++) {
				Photo p = photos.get(i);
				FlickrData.mPhotos.add(new MyPhoto(p.getTitle(), p.getId(),
						null, p.getLargeUrl(), p.getMediumUrl(), p
						.getSmallUrl(), p.getDescription()));
			}
		} else {
			FlickrData.mPhotos = myPhotos;
		}

		final Intent intent = new Intent(this, ShowPhoto.class);
		intent.putExtra("index", index);
		intent.putExtra("tab_tag", "All Photos");
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			final Intent intent = new Intent(this, FlickrGallery.class);
			// CLEAR_TOP goes back to an existing FlickrGallery instance and removes the activities
			// above it, including this one. The intent carries the "All Photos" tab tag.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("tab_tag", "All Photos");
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		default:
			break;
		}		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {

		try {
			super.onDestroy();
			// If unbinding throws, for example on a missing root view, the exception is caught and
			// ignored.
			unbindDrawables(findViewById(R.id.RootView));
			System.gc();
		} catch (Exception e) {
		}
	}

	/**
	 * Clears each background's callback, then removes all children of each ViewGroup after
	 * visiting them.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
