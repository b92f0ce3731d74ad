/*
 * Adapts a list of Flickr collections to an Android list view, where each row shows the collection
 * title and an icon. The backing list is held by reference and can be swapped with setData or
 * changed with addCollectionData and clear. None of these notify the view, so callers must call
 * notifyDataSetChanged themselves. Every accessor except getCount needs a non-null list.
 */
package com.mirivio;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.googlecode.flickrjandroid.collections.Collection;

import java.util.List;

public class CollectionListAdt extends BaseAdapter {
	private List<Collection> list=null;
	private final Activity activity;
	public ImageLoader imageLoader; 
	
	public CollectionListAdt(Activity activity, List<Collection>list) {
		this.list = list;
		this.activity=activity;
		imageLoader=new ImageLoader(this.activity.getApplicationContext());
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before data is set.
		return list != null ? list.size() : 0;
	}

	public void setData(List<Collection>data){
		this.list=data;
	}
	
	public Collection get(int pos){
		return list.get(pos);
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are added or the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflate view
		if (convertView == null) {
			LayoutInflater mInflater=LayoutInflater.from(parent.getContext());
			convertView = mInflater.inflate(R.layout.collection_list_item, parent, false);
		}

		// text views
		Collection data = list.get(position);
		
		TextView nameView = (TextView) convertView.findViewById(R.id.title);
		nameView.setText(data.getTitle());
		
		ImageView imageView=(ImageView)convertView.findViewById(R.id.image);
		// The stock slideshow icon is set on every call because a recycled row may still show the
		// previous row's image; the image loader replaces it only when a small icon URL exists.
		imageView.setImageResource(android.R.drawable.ic_menu_slideshow);
		if(data.getIconSmall()!=null){
			Log.d("Tamsin","Yes:"+data.getIconLarge());

			imageLoader.DisplayImage(data.getIconSmall(), imageView);
		}
		return convertView;
	}

	public void addCollectionData(Collection data) {
		list.add(data);
	}

	public void clear() {
		list.clear();
	}

	public Collection getCollectionData(int index) {
		
		return list.get(index);
	}	
}
