/*
 * The All Photos tab. It lists the user's collections with CollectionListAdt, read from
 * FlickrDataBase on a worker thread or, when the database has none, from Flickr. A tap on a
 * collection lists its photosets the same way, and a tap on a photoset opens PhotoListActivity
 * for it. Back from the photosets shows the collections again.
 */
package com.mirivio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.util.ArrayList;
import java.util.List;

public class AllPhotosActivity extends SherlockActivity implements
AdapterView.OnItemClickListener {

	private ListView list;
	private ProgressBar bar;
	private Handler handler;
	private List<Collection> collections;
	/** Null while the collections are shown. */
	private List<Photoset> photosets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_list);
		handler = new Handler();
		list = (ListView) findViewById(R.id.collectionList);
		list.setOnItemClickListener(this);
		bar = (ProgressBar) findViewById(R.id.load);
		load(null);
	}

	/**
	 * Reads the collections, or the photosets of the given collection, on a worker thread and
	 * shows them on the UI thread.
	 */
	private void load(final Collection collection) {
		bar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				FlickrDataBase database = FlickrDataBase.getInstance(getApplicationContext());
				if (collection == null) {
					collections = database.readAllCollection();
					if (collections.size() == 0) {
						collections = getFlickrData().getAllCollection();
					}
				} else {
					getFlickrData().setCollection(collection);
					photosets = database.readAllPhotoSets(collection.getId());
					if (photosets.size() == 0) {
						photosets = getFlickrData().getAllPhotosets();
					}
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						bar.setVisibility(View.GONE);
						showList();
					}
				});
			}
		}).start();
	}

	private void showList() {
		if (photosets == null) {
			list.setAdapter(new CollectionListAdt(this, collections));
		} else {
			List<String> titles = new ArrayList<String>();
			for (Photoset photoset : photosets) {
				titles.add(photoset.getTitle());
			}
			list.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, titles));
		}
	}

	private FlickrData getFlickrData() {
		return FlickrData.getInstance(FlickrGallery.flickr_api_key,
				FlickrGallery.flickr_api_secret, FlickrGallery.flickr_username,
				getApplicationContext());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (photosets == null) {
			load(collections.get(position));
		} else {
			Photoset photoset = photosets.get(position);
			getFlickrData().setPhotoSet(photoset);
			final Intent intent = new Intent(this, PhotoListActivity.class);
			intent.putExtra("title", photoset.getTitle());
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if (photosets != null) {
			photosets = null;
			showList();
		} else {
			super.onBackPressed();
		}
	}
}
