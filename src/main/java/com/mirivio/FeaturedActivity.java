package com.mirivio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.fedorvlasov.lazylist.ImageLoader;

import java.util.List;

/**
 * Shows the featured photos in a grid, loaded through a {@link Loader}.
 */
public class FeaturedActivity extends SherlockFragmentActivity {
	private static final int RECENT = 0;
	private static final int FAVORITE = 1;
	private static final int POPULAR = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the list fragment and add it as our sole content.
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(android.R.id.content) == null) {
			AppListFragment list = new AppListFragment();
			fm.beginTransaction().add(android.R.id.content, list).commit();
		}
	}

	protected void onDestroy() {
		try {
			super.onDestroy();
			unbindDrawables(findViewById(R.id.RootView));
			System.gc();
			FlickrDataBase.getInstance(getApplicationContext()).closeDataBase();
		} catch (Exception e) {
		}
	}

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

	/**
	 * Fragment showing the photo grid; a click opens the photo.
	 */
	public static class AppListFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<MyPhoto>>,
			AdapterView.OnItemClickListener {
		private AppListAdapter mAdapter;
		private Handler handler;
		private GridView photoList;
		private ProgressBar bar;
		private int numberOFPhoto;
		private TextView noDataTextView;
		private List<MyPhoto> mPhotos;

		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			numberOFPhoto = -1;
			setHasOptionsMenu(true);
			handler = new Handler();

			// Prepare the loader. Either re-connect with an existing one,
			// or start a new one.
			getLoaderManager().initLoader(0, null, this);
		}

		public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
				Bundle savedInstanceState) {
			try {
				View view = inflater.inflate(R.layout.featured_list, container, false);
				photoList = (GridView) view.findViewById(R.id.photoGrid);
				photoList.setOnItemClickListener(this);
				mAdapter = new AppListAdapter(getActivity());
				photoList.setAdapter(mAdapter);
				bar = (ProgressBar) view.findViewById(R.id.load);
				bar.setVisibility(View.VISIBLE);
				noDataTextView = (TextView) view.findViewById(R.id.noDataTextView);
				return view;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		public Loader<List<MyPhoto>> onCreateLoader(int id, Bundle args) {
			return new AppListLoader(getActivity(), id);
		}

		public void onLoadFinished(Loader<List<MyPhoto>> loader, List<MyPhoto> data) {
			mPhotos = data;
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
			bar.setVisibility(View.GONE);
			photoList.setVisibility(View.VISIBLE);
			try {
				if (data == null || data.size() == 0) {
					noDataTextView.setVisibility(View.VISIBLE);
				} else {
					noDataTextView.setVisibility(View.GONE);
				}
				if (numberOFPhoto != -1 && mAdapter.getCount() - numberOFPhoto > 0) {
					Toast.makeText(getActivity(), mAdapter.getCount() - numberOFPhoto + " new Photo added",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onLoaderReset(Loader<List<MyPhoto>> loader) {
			mAdapter.setData(null);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FlickrData.mPhotos = mPhotos;
			Intent intent = new Intent(getActivity(), ShowPhoto.class);
			intent.putExtra("index", position);
			startActivity(intent);
		}

		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.featured, menu);
		}

		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.refresh) {
				try {
					numberOFPhoto = mAdapter.getCount();
					bar.setVisibility(View.VISIBLE);
					noDataTextView.setVisibility(View.GONE);
					photoList.setVisibility(View.GONE);
					FlickrDataBase dataBase = FlickrDataBase.getInstance(getActivity());
					dataBase.refreshFeatured();
					getLoaderManager().restartLoader(0, null, this);
				} catch (Exception e) {
					Toast.makeText(getActivity(), getResources().getString(R.string.message_refresh_error),
							Toast.LENGTH_LONG).show();
				}

			}
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * A custom Loader that loads the photos, first from the database and
	 * otherwise from Flickr.
	 */
	public static class AppListLoader extends AsyncTaskLoader<List<MyPhoto>> {
		// We hold a reference to the Loader’s data here.
		private List<MyPhoto> mPhotos;
		Context context;
		int id;

		public AppListLoader(Context context, int id) {
			super(context);
			this.context = context;
			this.id = id;
		}

		/**
		 * This is where the bulk of our work is done. This function is called
		 * in a background thread and should generate a new set of data to be
		 * published by the loader.
		 */
		public List<MyPhoto> loadInBackground() {
			List<MyPhoto> entries = null;
			try {
				FlickrDataBase dataBase = FlickrDataBase.getInstance(context);
				switch (id) {
				case RECENT:
					entries = dataBase.readRecentPhotos();
					break;
				case FAVORITE:
					entries = dataBase.readFavoritePhotos();
					break;
				case POPULAR:
					entries = dataBase.readPopularPhotos();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if ((entries == null) || (entries.size() == 0)) {
					FlickrData flickrData = FlickrData.getInstance(FlickrGallery.flickr_api_key,
							FlickrGallery.flickr_api_secret, FlickrGallery.flickr_username, getContext());
					switch (id) {
					case RECENT:
						entries = flickrData.getRecentPhotos();
						break;
					case FAVORITE:
						entries = null;
						break;
					case POPULAR:
						entries = flickrData.getPopularPhotos();
						break;
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return entries;
		}

		/**
		 * Called when there is new data to deliver to the client. The super
		 * class will take care of delivering it; the implementation here just
		 * adds a little more logic.
		 */
		public void deliverResult(List<MyPhoto> apps) {
			if (isReset()) {
				// An async query came in while the loader is stopped. We
				// don't need the result.
			}

			mPhotos = apps;

			if (isStarted()) {
				// If the Loader is currently started, we can immediately
				// deliver its results.
				super.deliverResult(apps);
			}
		}

		/**
		 * Handles a request to start the Loader.
		 */
		protected void onStartLoading() {
			if (mPhotos != null) {
				// If we currently have a result available, deliver it
				// immediately.
				deliverResult(mPhotos);
			}

			forceLoad();
		}

		/**
		 * Handles a request to stop the Loader.
		 */
		protected void onStopLoading() {
			// Attempt to cancel the current load task if possible.
			cancelLoad();
		}

		/**
		 * Handles a request to cancel a load.
		 */
		public void onCanceled(List<MyPhoto> apps) {
			super.onCanceled(apps);
		}

		/**
		 * Handles a request to completely reset the Loader.
		 */
		protected void onReset() {
			super.onReset();

			// Ensure the loader is stopped
			onStopLoading();
		}

		/**
		 * Helper function to take care of releasing resources associated with an
		 * actively loaded data set.
		 */
		protected void onReleaseResources(List<MyPhoto> apps) {
			// For a simple List<> there is nothing to do. For something
			// like a Cursor, we would close it here.
		}
	}

	public static class AppListAdapter extends ArrayAdapter<MyPhoto> {
		private final LayoutInflater mInflater;
		private final ImageLoader imageLoader;

		public AppListAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_2);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(context);
		}

		public void setData(List<MyPhoto> data) {

			clear();
			FlickrData.mPhotos = data;
			if (data != null) {
				for (MyPhoto appEntry : data) {
					add(appEntry);
				}
			}

		}

		/**
		 * Populate new items in the list.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			view = mInflater.inflate(R.layout.featured_list_item, parent, false);
			MyPhoto item = getItem(position);
			if (item.getImageM() != null) {
				ImageView imageView = (ImageView) view.findViewById(R.id.image);
				ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.load);
				imageLoader.DisplayImage(item.getImageS(), imageView, progressBar);
			}
			return view;
		}
	}

}
