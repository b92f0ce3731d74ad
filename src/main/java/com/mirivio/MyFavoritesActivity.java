/*
 * Shows the user's favourite photos in a grid, inside a fragment that the activity adds as its
 * only content. The fragment starts an AppListLoader with the FAVORITE id. The loader reads photos
 * from FlickrDataBase on a worker thread and hands the list to onLoadFinished, which fills
 * AppListAdapter and switches the progress bar and the empty-state text. The adapter also stores
 * the list in the static FlickrData.mPhotos, and a tap passes only the grid position to ShowPhoto.
 */
package com.mirivio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SearchViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.fedorvlasov.lazylist.ImageLoader;

import java.util.List;

public class MyFavoritesActivity extends SherlockFragmentActivity {

	/**
	 * Loader ids: AppListLoader switches on the same values to choose which photo list to read,
	 * and onCreateLoader passes its id straight through.
	 */
	private static final int RECENT = 0;
	private static final int FAVORITE = 1;
	private static final int POPULAR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// Create the list fragment and add it as our sole content.
		if (fm.findFragmentById(android.R.id.content) == null) {
			AppListFragment list = new AppListFragment();
			fm.beginTransaction().add(android.R.id.content, list).commit();
		}
	}

	@Override
	protected void onDestroy() {
		// This runs after super.onDestroy. The catch ignores any failure, so if unbinding throws,
		// the database close further down is skipped.
		try {
			super.onDestroy();
			unbindDrawables(findViewById(R.id.RootView));
			System.gc();
			FlickrDataBase.getInstance(getApplicationContext())
					.closeDataBase();
		} catch (Exception e) {
		}
	}

	/**
	 * Walks the view tree depth first and detaches each background drawable's callback so the
	 * drawable no longer refers back to its view. It empties each ViewGroup only after all of its
	 * children have been visited.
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

	/**
	 * Runs the FAVORITE loader and draws its result. onCreateView must have set mAdapter, bar and
	 * photoList before onLoadFinished runs, because onLoadFinished uses them without null checks.
	 */
	public static class AppListFragment extends SherlockFragment implements
	LoaderManager.LoaderCallbacks<List<MyPhoto>>, AdapterView.OnItemClickListener {

		// This is the Adapter being used to display the list's data.
		AppListAdapter mAdapter;
		String mCurFilter;
		SearchViewCompat.OnQueryTextListenerCompat mOnQueryTextListenerCompat;
		private GridView photoList;
		private TextView noDataTextView;
		private ProgressBar bar;
		private List<MyPhoto> mPhotos;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			setHasOptionsMenu(true);

			// Prepare the loader. Either re-connect with an existing one,
			// or start a new one.
			getLoaderManager().initLoader(FAVORITE, null, this);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View f = null;
			// If inflating or any lookup fails, the method returns null and the fragment is left
			// with no view.
			try {
				f = inflater.inflate(R.layout.featured_list, container, false);

				photoList = (GridView) f.findViewById(R.id.photoGrid);
				photoList.setOnItemClickListener(this);
				mAdapter = new AppListAdapter(getActivity());
				photoList.setAdapter(mAdapter);
				bar = (ProgressBar) f.findViewById(R.id.load);
				bar.setVisibility(View.VISIBLE);
				noDataTextView = (TextView) f.findViewById(R.id.noDataTextView);
				
			} catch (Exception e) {
				e.printStackTrace();
				f = null;
			}

			return f;
		}

		@Override
		public Loader<List<MyPhoto>> onCreateLoader(int id, Bundle args) {
			// Create and return a loader for the photo list selected by id.
			return new AppListLoader(getActivity(), id);
		}

		@Override
		public void onLoadFinished(Loader<List<MyPhoto>> loader,
				List<MyPhoto> data) {
			// Set the new data in the adapter.
			mPhotos = data;
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
			// Hides the progress bar that onCreateView showed. The grid is always made visible,
			// and the empty-state text appears only for a null or zero-size list.
			bar.setVisibility(View.GONE);
			photoList.setVisibility(View.VISIBLE);
			try {
				if(data == null || data.size() == 0){
					noDataTextView.setVisibility(View.VISIBLE);
				}else{
					noDataTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoaderReset(Loader<List<MyPhoto>> loader) {
			// Clear the data in the adapter.
			mAdapter.setData(null);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Only the position is sent. Another tab may have replaced FlickrData.mPhotos since this
			// grid loaded, so the list that the grid shows is put back there first.
			FlickrData.mPhotos = mPhotos;
			Intent intent = new Intent(getActivity(), ShowPhoto.class);
			intent.putExtra("index", position);
			intent.putExtra("tab_tag", "Favorite");
			startActivity(intent);
		}
	}

	public static class AppListAdapter extends ArrayAdapter<MyPhoto> {
		private final LayoutInflater mInflater;
		private final ImageLoader imageLoader;

		public AppListAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_2);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(context);

		}

		/**
		 * Replaces the adapter's entries in list order and sets the static FlickrData.mPhotos to
		 * that same list. Passing null empties the grid and sets mPhotos to null.
		 */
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
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. The image is
			// requested only when the item has a medium URL, and the small URL is what goes to
			// ImageLoader, together with the row's progress bar.
			View view = mInflater.inflate(R.layout.featured_list_item, parent,
					false);

			MyPhoto item = getItem(position);
			if (item.getImageM() != null) {

				ImageView iv = (ImageView) view.findViewById(R.id.image);
				ProgressBar bar = (ProgressBar) view.findViewById(R.id.load);
				imageLoader.DisplayImage(item.getImageS(), iv, bar);

			}
			return view;
		}
	}

	@SuppressWarnings("static-access")
	public static class AppListLoader extends AsyncTaskLoader<List<MyPhoto>> {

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
		@Override
		public List<MyPhoto> loadInBackground() {
			// Example: with id FAVORITE and an empty table, readFavoritePhotos returns an empty
			// list, the fallback sets entries to null, and the fragment shows its empty-state
			// text. RECENT and POPULAR instead fall back to a FlickrData network fetch. An
			// exception in either step is printed and leaves entries as it was.
			List<MyPhoto> entries = null;

			try {
				FlickrDataBase db = FlickrDataBase.getInstance(context);

				switch (id) {
				case RECENT:
					entries = db.readRecentPhotos();
					break;
				case FAVORITE:
					entries = db.readFavoritePhotos();
					break;
				case POPULAR:
					entries = db.readPopularPhotos();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The fallback runs for both null and empty results, so an empty table is handled
				// the same way as a failed read.
				if (entries == null || entries.size() == 0) {
					FlickrData flickrData = FlickrData.getInstance(
							FlickrGallery.flickr_api_key,
							FlickrGallery.flickr_api_secret,
							FlickrGallery.flickr_username, getContext());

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
					default:
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return entries;
		}

		@Override
		public void deliverResult(List<MyPhoto> apps) {
			if (isReset()) {
			}
			// The last result is cached so that onStartLoading can deliver it again at once when
			// the fragment restarts.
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
		@Override
		protected void onStartLoading() {
			if (mPhotos != null) {
				// If we currently have a result available, deliver it
				// immediately.
				deliverResult(mPhotos);
			}

			// A fresh load is forced on every start, even right after a cached list was delivered,
			// so the grid is reloaded from the database each time.
			forceLoad();
		}

		/**
		 * Handles a request to stop the Loader.
		 */
		@Override
		protected void onStopLoading() {
			// Attempt to cancel the current load task if possible.
			cancelLoad();
		}

		/**
		 * Handles a request to cancel a load.
		 */
		@Override
		public void onCanceled(List<MyPhoto> apps) {
			super.onCanceled(apps);
		}

		/**
		 * Handles a request to completely reset the Loader.
		 */
		@Override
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
			// For a simple List<> there is nothing to do.
		}
	}

}
