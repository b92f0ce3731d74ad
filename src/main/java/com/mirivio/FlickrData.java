/*
 * Wraps the flickrj Flickr client for one account, whose user id is looked up by username once in
 * the constructor and reused by the user-scoped queries. One instance is kept in a static field,
 * so the key, secret, username and context from the first getInstance call stay in effect. The
 * fetch methods query Flickr, collect or map the results, write them to FlickrDataBase and return
 * them. On any exception they print the stack trace and return what they have, which may be an
 * empty list, a partial list or null. The chosen collection and photoset are remembered in fields,
 * so setCollection must come before getAllPhotosets, and setPhotoSet (or the one-argument
 * getAllPhotoFromSet) before the no-argument one.
 */
package com.mirivio;

import android.content.Context;
import android.util.Log;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.collections.CollectionsInterface;
import com.googlecode.flickrjandroid.people.PeopleInterface;
import com.googlecode.flickrjandroid.people.User;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotoList;
import com.googlecode.flickrjandroid.photos.PhotosInterface;
import com.googlecode.flickrjandroid.photos.SearchParameters;
import com.googlecode.flickrjandroid.photosets.Photoset;
import com.googlecode.flickrjandroid.photosets.Photosets;
import com.googlecode.flickrjandroid.photosets.PhotosetsInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlickrData {
	private final Flickr flickr;
	private final String userid;
	private static FlickrData flickrData=null;
	/**
	 * This is shared with other screens; FeaturedActivity assigns it before opening a photo.
	 */
	public static List<MyPhoto> mPhotos;
	private Collection collection;
	/**
	 * It is static, so the selected set id outlives this object, and getAllPhotoFromSet reads it
	 * implicitly.
	 */
	public static String photosetID;
	public static String collectionID;
	private final FlickrDataBase database; 
	private FlickrData(String flickr_api_key, String flickr_api_secret,
			String flickr_username, Context context) {
		flickr = new Flickr(flickr_api_key, flickr_api_secret);
		// This is a network lookup during construction; if it fails, userid stays null for the
		// instance's lifetime.
		userid = getUserID(flickr_username);
		database = FlickrDataBase.getInstance(context);
	}

	public static FlickrData getInstance(String flickr_api_key,
			String flickr_api_secret, String flickr_username, Context context){
		// Once the instance exists, later calls ignore all their arguments.
		if(flickrData == null){
			flickrData=new FlickrData(flickr_api_key, flickr_api_secret, flickr_username, context);
		}
		return flickrData;
	}
	public void searchPhotoByTag(String[] tags,int perPage, int page){
		SearchParameters searchParams = new SearchParameters(); 
		searchParams.setSort(SearchParameters.INTERESTINGNESS_DESC);
		searchParams.setTags(tags);
		PhotosInterface photosInterface = flickr.getPhotosInterface();
		try {
			PhotoList photoList=photosInterface.search(searchParams, perPage, page);
			if (photoList!=null) {
             for(int i=0;i<photoList.size();i++){
            	 Photo photo=photoList.get(i);
             }
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public List<MyPhoto> getRecentPhotos(){
		PhotosInterface p = flickr.getPhotosInterface();
		List<MyPhoto>myPhotoList=new ArrayList<MyPhoto>();
		SearchParameters searchParams = new SearchParameters();
		// Sorting is newest uploads first, and only page 1 of FlickrGallery.total_latest_photos
		// items is requested.
		searchParams.setSort(SearchParameters.DATE_POSTED_DESC);
		searchParams.setUserId(userid);
		try {
			List<Photo>photoList = p.search(searchParams,FlickrGallery.total_latest_photos,1);
			for(int i=0;i<photoList.size();i++){
				Photo photo=photoList.get(i);
				myPhotoList.add(new MyPhoto(photo.getTitle(),photo.getId(),null,photo.getLargeUrl(),photo.getMediumUrl(),photo.getSmallUrl(),photo.getDescription()));
	
			}
			// Saving runs only after the whole page is mapped; if the search throws, an empty list
			// is returned and nothing is saved.
			database.saveRecentPhotos(myPhotoList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return myPhotoList;
	}
	
	public List<MyPhoto> getPopularPhotos(){
		PhotosInterface p = flickr.getPhotosInterface();
		List<MyPhoto>myPhotoList=new ArrayList<MyPhoto>();
		SearchParameters searchParams = new SearchParameters();

		// This mirrors getRecentPhotos except for the interestingness ordering and the
		// popular-photos table.
		searchParams.setSort(SearchParameters.INTERESTINGNESS_DESC);
		searchParams.setUserId(userid);
		try {
			List<Photo>photoList = p.search(searchParams,FlickrGallery.total_latest_photos,1);
			for(int i=0;i<photoList.size();i++){
				Photo photo=photoList.get(i);
				myPhotoList.add(new MyPhoto(photo.getTitle(),photo.getId(),null,photo.getLargeUrl(),photo.getMediumUrl(),photo.getSmallUrl(),photo.getDescription()));
	
			}
			database.savePopularPhotos(myPhotoList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return myPhotoList;
	}
	

	public String getUserID(String username) {
		PeopleInterface peopleInterface = flickr.getPeopleInterface();

		try {
			User user = peopleInterface.findByUsername(username);
			// Any failure, including a lookup that yields no user, ends in the catch block and
			// returns null.
			return user.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getUserID(){
		return userid;
	}
	public List<com.googlecode.flickrjandroid.collections.Collection> getAllCollection() {

		List<com.googlecode.flickrjandroid.collections.Collection> collectionList = null;
		CollectionsInterface collectionInterface = flickr
				.getCollectionsInterface();
		try {
			collectionList = collectionInterface.getTree(null, userid);
			// If getTree returns null, size() throws, so saving is skipped and null is returned.
			Log.d("FLICKR", "Total collections found = "
					+ collectionList.size());
			database.saveCollections(collectionList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return collectionList;
	}

	public java.util.Collection<Photoset> getPhotosets(com.googlecode.flickrjandroid.collections.Collection collection){
		
		return collection.getPhotoSets();
	}

	public void setCollection(com.googlecode.flickrjandroid.collections.Collection collection){
		// This stores the collection for getAllPhotosets and copies its id into the static
		// collectionID.
		collectionID=collection.getId();
		this.collection=collection;
	}
	
	public void setPhotoSet(Photoset photoset){
		photosetID = photoset.getId();
	}
	
	public ArrayList<Photoset> getAllPhotosets(){
		// setCollection must be called first; otherwise getPhotosets receives null.
		Iterator<Photoset> iterator=getPhotosets(this.collection).iterator();
		ArrayList<Photoset> list=new ArrayList<Photoset>();
		while (iterator.hasNext()){
			list.add(iterator.next());
		}
		return list;
	}
	
	public ArrayList<Photoset> getAllUserPhotosets(){
		ArrayList<Photoset> list=new ArrayList<Photoset>();
		PhotosetsInterface photosetsInterface =
		flickr.getPhotosetsInterface();
		try {
			Photosets photosets=photosetsInterface.getList(userid);
			
			Iterator<Photoset> iterator=photosets.getPhotosets().iterator();
			while (iterator.hasNext()){
			list.add(iterator.next());
			}
			// Saving is reached only when the listing succeeds; on failure the list is returned
			// empty or partly filled and is not saved.
			database.savePhotoSets(list);
		} catch (Exception e) {
		e.printStackTrace();
		}
		return list;
	}

	public List<Photo> getAllPhotoFromSet(Photoset photoset){
		// This overwrites the static photosetID, so a later no-argument call reuses this set.
		setPhotoSet(photoset);
		return getAllPhotoFromSet();
	}


	public List<Photo> getAllPhotoFromSet(){
		PhotosetsInterface p = flickr.getPhotosetsInterface();
		List<Photo> photoList = null;
		try {
			photoList=p.getPhotos(photosetID, 0, 0).getPhotoList();
			Log.d("FLICKR", ""+photoList.size());
			// The photos are stored under the current photosetID.
			database.savePhotos(photoList,photosetID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoList;
	}

	/**
	 * The parameter shadows the static photosetID and serves only as the storage key; the query
	 * fetches the user's public photos, whatever the set.
	 */
	public List<Photo> getAllPhoto(String photosetID) {
		PeopleInterface p = flickr.getPeopleInterface();
		List<Photo> photoList = null;
		try {
			photoList = p.getPublicPhotos(userid, null, 0, 0);
			Log.d("FLICKR", "Total Photos found = " + photoList.size());
			database.savePhotos(photoList, photosetID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return photoList;
	}
}
