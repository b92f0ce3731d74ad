/*
 * Feeds one of two photo lists to the grid. It uses the database MyPhoto list when that list is
 * non-empty, otherwise the flickrj Photo list. Every method applies the same test, so counts,
 * items and rows always refer to the same list. Each row shows the small image, loaded by
 * ImageLoader along with the row's progress bar.
 */
package com.mirivio;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fedorvlasov.lazylist.ImageLoader;
import com.googlecode.flickrjandroid.photos.Photo;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

	private final List<MyPhoto> mylist;
	private final List<Photo> photos;
	public ImageLoader imageLoader;
	private final Activity activity;

	public PhotoListAdapter(Activity activity, List<MyPhoto> mylist,
			List<Photo> photos) {
		this.mylist = mylist;
		this.photos = photos;
		this.activity = activity;
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// Example: an empty mylist and 12 photos gives a count of 12. Both null or empty gives 0.
		if (mylist != null && mylist.size() != 0)
			return mylist.size();
		else if (photos != null && photos.size() != 0)
			return photos.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mylist != null && mylist.size() != 0)
			return mylist.get(position);
		else
			return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in. The image and progress views
		// are looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.photo_list_item, parent, false);
		}
		final ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		final ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.load);
		
		if (mylist != null && mylist.size() != 0) {
			final MyPhoto data = mylist.get(position);
			// When the small URL is null, the method only logs, and a recycled row's ImageView is
			// left as it was.
			if (data.getImageS() != null)
				imageLoader.DisplayImage(data.getImageS(), iv, bar);
			else
				Log.d("FLICKR", "no image found in photo list adpater");
		} else {
			final Photo data = photos.get(position);
			if (data.getSmallUrl() != null)
				imageLoader.DisplayImage(data.getSmallUrl(), iv, bar);
			else
				Log.d("FLICKR", "no image found in photo list adpater");
		}
		return convertView;
	}
}
