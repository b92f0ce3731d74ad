/*
 * Caches Flickr collections, photosets and photo details in a local SQLite database, and keeps
 * lists of favorite, recent and popular photo ids. One shared writable handle, opened when the
 * singleton is built, serves every method. Photo details live once in the photos table, keyed by
 * photo id. The link table and the favorite, recent and popular tables store only photo ids. Each
 * read* method that returns photos first collects those ids, then looks up each id's details in
 * photos, so a photo appears only if both rows exist.
 */
package com.mirivio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.util.ArrayList;
import java.util.List;

public class FlickrDataBase
{
	/**
	 * Column names shared by the CREATE TABLE statements in DatabaseHelper and by every query
	 * below, so renaming one changes both the schema and the lookups.
	 */
	public static final String		ID			= "_id";
	public static final String		DESCRIPTION	= "description";
	public static final String		TITLE		= "title";
	public static final String		IMAGE		= "image_url";
	public static final String		IMAGE_S		= "image_small";
	public static final String		IMAGE_L		= "image_large";
	public static final String		IMAGE_M		= "image_medium";

	public static final String		COLLECTION_ID	= "collection_id";
	public static final String		PHOTOSET_ID		= "photoset_id";
	public static final String		PHOTO_ID		= "photo_id";

	// Data base constant
	private final static int		DATABASE_VERSION	= 1;
	private final static String		DATABASE_NAME		= "flickr.db";

	// Table name constant
	private static final String		COLLECTION			= "collections";
	private static final String		PHOTOSET			= "photosets";
	private static final String		PHOTO				= "photos";
	/**
	 * photosets_photo maps photo ids to photoset ids. favorites, recent_photos and popular_photos
	 * hold only a photo id per row.
	 */
	private static final String		PHOTO_PHOTOSET		= "photosets_photo";
	private static final String		COLLECTION_PHOTOSET	= "collections_photoset";
	private static final String		FAVORITE_PHOTO		= "favorites";
	private static final String		RECENT_PHOTOS		= "recent_photos";
	private static final String		POPULAR_PHOTOS		= "popular_photos";

	// Database object
	private final DatabaseHelper		database;
	/**
	 * Opened once in the constructor and used by every method until closeDataBase closes it.
	 */
	private final SQLiteDatabase		sqLiteDatabase;
	/**
	 * Lazily created by getInstance and kept for the life of the process.
	 */
	private static FlickrDataBase	flickrDatabase;

	/**
	 * getWritableDatabase creates flickr.db and runs DatabaseHelper.onCreate the first time it is
	 * called on a device.
	 */
	private FlickrDataBase(Context context)
	{
		database = new DatabaseHelper(context);
		sqLiteDatabase = database.getWritableDatabase();
	}// End of FlickrDataBase()

	/**
	 * Only the first call's context builds the helper; contexts passed on later calls are ignored
	 * once the instance exists.
	 */
	public static FlickrDataBase getInstance(Context context)
	{
		if (flickrDatabase == null) flickrDatabase = new FlickrDataBase(context);
		return flickrDatabase;
	}// End of getInstance()

	/**
	 * Closes the shared handle and then the helper; the static instance keeps referring to this
	 * object afterwards.
	 */
	public void closeDataBase()
	{
		if (sqLiteDatabase != null) sqLiteDatabase.close();
		if (database != null) database.close();
	}// End of closeDataBase()

	/**
	 * The collections table has no unique column, so saving the same collection twice stores two
	 * rows; refreshCollection is what empties it.
	 */
	public void saveCollection(Collection collection)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(TITLE, collection.getTitle());
		contentValues.put(COLLECTION_ID, collection.getId());
		contentValues.put(IMAGE, collection.getIconSmall());
		contentValues.put(DESCRIPTION, collection.getDescription());
		sqLiteDatabase.insert(COLLECTION, null, contentValues);
	}// End of saveCollection()

	/**
	 * Each collection is written first, then each of its photosets is tagged with that
	 * collection's id, so readAllPhotoSets(collectionId) can later find them.
	 */
	public void saveCollections(List<Collection> collectionList)
	{
		for (int i = 0; i < collectionList.size(); i++)
		{
			Collection collection = collectionList.get(i);
			saveCollection(collection);
			List<Photoset> photosets = collection.getPhotoSets();
			// Photoset Saving Here.
			for (int j = 0; j < photosets.size(); j++)
				savePhotoSet(photosets.get(j), collection.getId());
		}//End of outer for loop
	}// End of saveCollections()

	/**
	 * The image column of photosets is left unset here; readAllPhotoSets never reads it either.
	 */
	public void savePhotoSet(Photoset photoset, String collectionID)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(TITLE, photoset.getTitle());
		contentValues.put(PHOTOSET_ID, photoset.getId());
		contentValues.put(COLLECTION_ID, collectionID);
		contentValues.put(DESCRIPTION, photoset.getDescription());
		sqLiteDatabase.insert(PHOTOSET, null, contentValues);
	}// End of savePhotoSet()

	public boolean isFavorite(String imageId)
	{
		// count(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
		// check. String.valueOf turns a null id into the text "null".
		Cursor mCount = sqLiteDatabase.rawQuery("select count(*) from " + FAVORITE_PHOTO + " where " + PHOTO_ID + "=?", new String[] { String.valueOf(imageId) });
		mCount.moveToFirst();
		boolean isFavorite = (mCount.getInt(0) > 0);
		mCount.close();
		return isFavorite;
	}//End of isFavorite()

	/**
	 * favorites.photo_id is UNIQUE, so saving an id that is already a favorite adds no second row.
	 */
	public void saveFavorite(String imageId)
	{
		ContentValues values = new ContentValues();
		values.put(PHOTO_ID, imageId);
		Log.d("FLICKR", imageId);
		sqLiteDatabase.insert(FAVORITE_PHOTO, null, values);
	}//End of saveFavorite()

	/**
	 * Deletes every favorites row whose photo_id matches; an id that is not stored deletes
	 * nothing.
	 */
	public void removeFavorite(String imageId)
	{
		sqLiteDatabase.delete(FAVORITE_PHOTO, PHOTO_ID + "=?", new String[] { imageId });
	}//End of removeFavorite()

	public List<Collection> readAllCollection()
	{
		List<Collection> collection = new ArrayList<Collection>();
		Cursor cur = sqLiteDatabase.rawQuery("select * from " + COLLECTION, null);
		if (cur != null)
		{
			// With select *, column 0 is _id, so indexes 1 to 4 map to title, collection_id,
			// image_url and description in table order.
			if (cur.moveToFirst()) do
			{
				Collection col = new Collection();
				col.setTitle(cur.getString(1));
				col.setId(cur.getString(2));
				col.setIconSmall(cur.getString(3));
				col.setDescription(cur.getString(4));
				collection.add(col);
			}
			while (cur.moveToNext());
			if (cur != null && !cur.isClosed()) cur.close();
		}//End of if
		return collection;
	}//End readAllCollection()
	
	/**
	 * The whole read sits in one try. Any exception, including a null collectionId failing on
	 * equals, is printed and returns whatever was collected so far, often an empty list.
	 */
	public ArrayList<Photoset> readAllPhotoSets(String collectionId)
	{
		ArrayList<Photoset> list = new ArrayList<Photoset>();
		Cursor cur;
		try
		{
			// An empty id is replaced with "1". Photosets saved through savePhotoSets carry the
			// text "null" instead and are not matched by either value.
			if(collectionId.equals("")) collectionId = "1";	   
			// Projection order fixes the indexes below: 1 is title, 2 is photoset_id and 5 is
			// description; image_url and collection_id are fetched but not copied.
			cur = sqLiteDatabase.query(PHOTOSET, new String[] {ID,TITLE,PHOTOSET_ID,IMAGE,COLLECTION_ID,DESCRIPTION}
													              , COLLECTION_ID+ "=?" , new String[] { collectionId }
													              , null, null, null, null);
			if (cur != null)
			{
				if (cur.moveToFirst()) do
				{
					Photoset col = new Photoset();
					col.setTitle(cur.getString(1));
					col.setId(cur.getString(2));
					col.setDescription(cur.getString(5));
					list.add(col);
				}
				while (cur.moveToNext());
				if (cur != null && !cur.isClosed()) cur.close();
			}//End of if
			Log.d("From DataBase :photosets size:",""+list.size());
		}//End of try
		catch (Exception e){e.printStackTrace();}
		return list;
	}//End readAllPhotoSets()
	
	/********************************************************** READ ALL PHOTO ************************/
	public List<MyPhoto> readAllPhoto(String photosetID)
	{
		// Two phases: the photoset's photo ids come from photosets_photo, then each id is looked
		// up in photos. The result follows link-table order and carries the photosetID argument on
		// every photo.
		List<MyPhoto> list = new ArrayList<MyPhoto>();
		ArrayList<String> photoIds = new ArrayList<String>();
		Cursor cur = sqLiteDatabase.query(PHOTO_PHOTOSET,new String[] { ID,PHOTO_ID,PHOTOSET_ID}
												                  ,PHOTOSET_ID + "=?",new String[] { photosetID }
												                  ,null, null, null, null);
		if (cur != null)
		{//First Query
			if (cur.moveToFirst()) do
			{
				// Index 1 of the link projection (_id, photo_id, photoset_id) is the photo id.
				photoIds.add(cur.getString(1));
			}
			while (cur.moveToNext());
			if (cur != null && !cur.isClosed()) cur.close();
			
		}
		Log.d("FLICKR","My Photo List size:"+photoIds.size());
		for(int i = 0;i < photoIds.size();i++)
		{//For All Photo Photoset 
			String photoId = photoIds.get(i);
			// photos.photo_id is UNIQUE, so each lookup returns at most one row. An id with no
			// photos row is skipped, because moveToFirst returns false.
			cur = sqLiteDatabase.query(PHOTO, new String[] { ID,TITLE,PHOTO_ID,IMAGE_L,IMAGE_M,IMAGE_S,DESCRIPTION}
					                                ,PHOTO_ID + "=?",new String[] { photoId }
					                                ,null, null, null, null);
			
			if (cur != null)
			{//Second Query
				if (cur.moveToFirst()) 
					do
					{
						// Arguments follow projection order: title, photo id, the requested
						// photoset id, large, medium and small URLs, then description.
						MyPhoto col = new MyPhoto(cur.getString(1),cur.getString(2),photosetID,cur.getString(3),cur.getString(4),cur.getString(5),cur.getString(6));
						list.add(col);	
					}//Photo
					while (cur.moveToNext());
					if (cur != null && !cur.isClosed()) cur.close();
			}//End of second query
		}//End of photos
		Log.d("FLICKR","My Photo List size List:"+list.size());
		return list;
	}//End of readAllPhoto()

	/**
	 * Saves in list order; each photo also gets a link row to photoSetID.
	 */
	public void savePhotos(List<Photo> allPhoto,String photoSetID)
	{
		for(int i = 0; i <allPhoto.size();i++)
		{
			savePhoto(allPhoto.get(i),photoSetID);
		}//End of for loop	
	}//end savePhotos()

	/**
	 * Writes the photo's details and then its link to the photoset, each in its own try. A failure
	 * on the first insert still lets the link row be written.
	 */
	public void savePhoto(Photo photo, String photoSetID)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(TITLE, photo.getTitle());
		contentValues.put(PHOTO_ID, photo.getId());
		contentValues.put(IMAGE_L, photo.getLargeUrl());
		contentValues.put(IMAGE_M, photo.getMediumUrl());
		contentValues.put(IMAGE_S, photo.getSmallUrl());
		contentValues.put(DESCRIPTION, photo.getDescription());
		
		try
		{
			// photo_id is UNIQUE here, so a photo already cached from another photoset keeps its
			// first row rather than being duplicated or updated.
			sqLiteDatabase.insert(PHOTO, null, contentValues);
		}//End of try
		catch (SQLiteConstraintException e){Log.d("FLICKR", e.getMessage());	}//Constraint Violated/Duplicate Entry
	    catch (Exception e) {}//End of catch
		
		try
		{
			// The link table is unique on the (photo_id, photoset_id) pair. The same photo in two
			// photosets gets two link rows but shares one photos row.
			contentValues = new ContentValues();
			contentValues.put(PHOTOSET_ID, photoSetID);
			contentValues.put(PHOTO_ID, photo.getId()); // Photo Array Saving
			sqLiteDatabase.insert(PHOTO_PHOTOSET, null, contentValues);
		}catch (Exception e){}
	}//End of savePhoto()
	/********************************************************Save Recent Photos Here **********/
	public void saveRecentPhotos(List<MyPhoto> allPhoto)
	{
		// Emptying the id list first leaves recent_photos holding only the ids in allPhoto; photo
		// detail rows from earlier lists stay in photos.
		sqLiteDatabase.delete(RECENT_PHOTOS,null,null);//Remove all previous record
		for(int i = 0; i <allPhoto.size();i++)
			saveRecentPhoto(allPhoto.get(i));
	}//end saveRecentPhotos()
	
	/**
	 * Same replace-all pattern as saveRecentPhotos, applied to popular_photos.
	 */
	public void savePopularPhotos(List<MyPhoto> allPhoto)
	{
		sqLiteDatabase.delete(POPULAR_PHOTOS,null,null);//Remove all previous record
		for(int i = 0; i <allPhoto.size();i++)
			savePopularPhoto(allPhoto.get(i));
	}//end savePopularPhotos()
	
	public List<MyPhoto> readRecentPhotos()
	{
		List<MyPhoto> list = new ArrayList<MyPhoto>();
		Cursor cur;
		ArrayList<String> photoIds = new ArrayList<String>();
		// LIMIT 0,N means offset 0 and at most N rows, so only the first
		// FlickrGallery.total_latest_photos stored ids are returned.
		cur = sqLiteDatabase.rawQuery("select * from " + RECENT_PHOTOS + " limit 0,"+FlickrGallery.total_latest_photos,null);
		if (cur != null)
		{//First Query
			if (cur.moveToFirst()) do
			{
				// recent_photos has only _id and photo_id, so index 1 is the photo id.
				photoIds.add(cur.getString(1));
			}
			while (cur.moveToNext());
			if (cur != null && !cur.isClosed()) cur.close();
		}
		for(int i = 0;i < photoIds.size();i++)
		{//For All Recent Photos
			String photoId = photoIds.get(i);
			// Recent photos are returned with a null photoset id; ids with no photos row are
			// dropped.
			cur = sqLiteDatabase.query(PHOTO, new String[] { ID,TITLE,PHOTO_ID,IMAGE_L,IMAGE_M,IMAGE_S,DESCRIPTION}
					                                ,PHOTO_ID + "=?",new String[] { photoId }
					                                ,null, null, null, null);
			
			if (cur != null)
			{//Second Query
				if (cur.moveToFirst()) 
					do
					{
						MyPhoto col = new MyPhoto(cur.getString(1),cur.getString(2),null,cur.getString(3),cur.getString(4),cur.getString(5),cur.getString(6));
						list.add(col);	
					}//Photo
					while (cur.moveToNext());
					if (cur != null && !cur.isClosed()) cur.close();
			}//End of second query
		}//End of photos
		return list;
	}//End of readRecentPhotos()
	
	/**
	 * Mirrors readRecentPhotos over popular_photos, with the same row cap and a null photoset id
	 * on each result.
	 */
	public List<MyPhoto> readPopularPhotos()
	{
		List<MyPhoto> list = new ArrayList<MyPhoto>();
		Cursor cur;
		ArrayList<String> photoIds = new ArrayList<String>();
		cur = sqLiteDatabase.rawQuery("select * from " + POPULAR_PHOTOS + " limit 0,"+FlickrGallery.total_latest_photos,null);
		if (cur != null)
		{//First Query
			if (cur.moveToFirst()) do
			{
				photoIds.add(cur.getString(1));
			}
			while (cur.moveToNext());
			if (cur != null && !cur.isClosed()) cur.close();
		}
		for(int i = 0;i < photoIds.size();i++)
		{//For All Popular Photos
			String photoId = photoIds.get(i);
			cur = sqLiteDatabase.query(PHOTO, new String[] { ID,TITLE,PHOTO_ID,IMAGE_L,IMAGE_M,IMAGE_S,DESCRIPTION}
					                                ,PHOTO_ID + "=?",new String[] { photoId }
					                                ,null, null, null, null);
			
			if (cur != null)
			{//Second Query
				if (cur.moveToFirst()) 
					do
					{
						MyPhoto col = new MyPhoto(cur.getString(1),cur.getString(2),null,cur.getString(3),cur.getString(4),cur.getString(5),cur.getString(6));
						list.add(col);	
					}//Photo
					while (cur.moveToNext());
					if (cur != null && !cur.isClosed()) cur.close();
			}//End of second query
		}//End of photos
		return list;
	}//End of readPopularPhotos()
	
	/**
	 * Unlike the recent and popular reads, favorites are not capped. A favorite id whose details
	 * were never saved to photos is left out of the result.
	 */
	public List<MyPhoto> readFavoritePhotos()
	{
		List<MyPhoto> list = new ArrayList<MyPhoto>();
		Cursor cur;
		ArrayList<String> photoIds = new ArrayList<String>();
		cur = sqLiteDatabase.rawQuery("select * from " + FAVORITE_PHOTO,null);
		if (cur != null)
		{//First Query
			if (cur.moveToFirst()) do
			{
				photoIds.add(cur.getString(1));
			}
			while (cur.moveToNext());
			if (cur != null && !cur.isClosed()) cur.close();
		}
		for(int i = 0;i < photoIds.size();i++)
		{//For All Favorite Photos
			String photoId = photoIds.get(i);
			cur = sqLiteDatabase.query(PHOTO, new String[] { ID,TITLE,PHOTO_ID,IMAGE_L,IMAGE_M,IMAGE_S,DESCRIPTION}
					                                ,PHOTO_ID + "=?",new String[] { photoId }
					                                ,null, null, null, null);
			
			if (cur != null)
			{//Second Query
				if (cur.moveToFirst()) 
					do
					{
						MyPhoto col = new MyPhoto(cur.getString(1),cur.getString(2),null,cur.getString(3),cur.getString(4),cur.getString(5),cur.getString(6));
						list.add(col);	
					}//Photo
					while (cur.moveToNext());
					if (cur != null && !cur.isClosed()) cur.close();
			}//End of second query
		}//End of photos
		return list;
	}//End of readFavoritePhotos()
	
	/**
	 * The id and the detail row go into separate tables, each in its own try. An id already in
	 * recent_photos or photos does not stop the other insert.
	 */
	public void saveRecentPhoto(MyPhoto myPhoto)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(PHOTO_ID, myPhoto.getPhotoId());
		try
		{
			sqLiteDatabase.insert(RECENT_PHOTOS, null, contentValues);
		} catch (Exception e){}//Duplicate Entry
		
		contentValues = new ContentValues();
		contentValues.put(TITLE, myPhoto.getTitle());
		contentValues.put(PHOTO_ID, myPhoto.getPhotoId());
		contentValues.put(IMAGE_L, myPhoto.getImageL());
		contentValues.put(IMAGE_M, myPhoto.getImageM());
		contentValues.put(IMAGE_S, myPhoto.getImageS());
		contentValues.put(DESCRIPTION, myPhoto.getDescription());
		try
		{
			sqLiteDatabase.insert(PHOTO, null, contentValues);
		} catch (Exception e){}//Duplicate Entry
	}//End of saveRecentPhoto()
	
	/**
	 * Same two-step write as saveRecentPhoto, but the id goes into popular_photos.
	 */
	public void savePopularPhoto(MyPhoto myPhoto)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(PHOTO_ID, myPhoto.getPhotoId());
		try
		{
			sqLiteDatabase.insert(POPULAR_PHOTOS, null, contentValues);
		} catch (Exception e){}//Duplicate Entry
		
		contentValues = new ContentValues();
		contentValues.put(TITLE, myPhoto.getTitle());
		contentValues.put(PHOTO_ID, myPhoto.getPhotoId());
		contentValues.put(IMAGE_L, myPhoto.getImageL());
		contentValues.put(IMAGE_M, myPhoto.getImageM());
		contentValues.put(IMAGE_S, myPhoto.getImageS());
		contentValues.put(DESCRIPTION, myPhoto.getDescription());
		try
		{
			sqLiteDatabase.insert(PHOTO, null, contentValues);
		} catch (Exception e){}//Duplicate Entry
	}//End of savePopularPhoto()
	
	/**
	 * Each photoset is stored with the literal text "null" as its collection id, not a SQL NULL.
	 * readAllPhotoSets("null") is the call that finds them.
	 */
	public void savePhotoSets(ArrayList<Photoset> list)
	{
		for(int i =0; i < list.size();i++)
		{
			savePhotoSet(list.get(i),"null");
		}//End of for loop
	}//End of savePhotoSets()
	
	/**
	 * Clears collections, photosets and their photo links. Photo detail rows and favorites are
	 * kept.
	 */
	public void refreshCollection()
	{
		sqLiteDatabase.delete(COLLECTION,null,null);
		sqLiteDatabase.delete(PHOTOSET,null,null);
		sqLiteDatabase.delete(PHOTO_PHOTOSET,null,null);
	}//End of refreshCollection()
	
	/**
	 * Empties only the recent and popular id lists. The photos they pointed to stay cached in
	 * photos.
	 */
	public void refreshFeatured()
	{
		sqLiteDatabase.delete(POPULAR_PHOTOS,null,null);
		sqLiteDatabase.delete(RECENT_PHOTOS,null,null);
	}//End of refreshFeatured()
	

	
	//******************************************************************************************
	public class DatabaseHelper extends SQLiteOpenHelper
	{
		/**
		 * Binds the helper to flickr.db at version 1; SQLiteOpenHelper compares that number with
		 * the stored one to pick onCreate or onUpgrade.
		 */
		public DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}//End of DatabaseHelper()

		/**
		 * Runs once, when the database file is first created. Unique constraints defined here are
		 * what make the duplicate handling in the save methods work.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Table Creating
			String COLLECTION_TABLE  = "CREATE TABLE " + COLLECTION  + "( " + ID + "  INTEGER PRIMARY KEY, " + TITLE + " TEXT," + COLLECTION_ID + "  TEXT," + IMAGE + "  TEXT," + DESCRIPTION+ " TEXT )";
			String PHOTOSET_TABLE    = "CREATE TABLE " + PHOTOSET    + "( " + ID + "  INTEGER PRIMARY KEY, " + TITLE + " TEXT," + PHOTOSET_ID +  "  TEXT," + IMAGE + "  TEXT," + COLLECTION_ID +  "  TEXT," + DESCRIPTION+ " TEXT )";
			// UNIQUE on photo_id makes each photo a favorite at most once.
			String FAVORITE_TABLE 	 = "CREATE TABLE " + FAVORITE_PHOTO + "( " + ID + "  INTEGER PRIMARY KEY, " + PHOTO_ID + " TEXT UNIQUE )";
			String COLLECTION_PHOTOSET_TABLE = "CREATE TABLE " + COLLECTION_PHOTOSET + "( " + ID + "  INTEGER PRIMARY KEY, " + COLLECTION_ID + " TEXT," + PHOTOSET_ID + " TEXT" + " )";
			// The composite UNIQUE allows one photo in several photosets but blocks a repeated
			// pair.
			String PHOTO_PHOTOSET_TABLE      = "CREATE TABLE " + PHOTO_PHOTOSET      + "( " + ID + "  INTEGER PRIMARY KEY, " + PHOTO_ID + " TEXT," + PHOTOSET_ID + " TEXT," + "UNIQUE(" + PHOTO_ID + " , " + PHOTOSET_ID + ")" + ")";
			String PHOTO_TABLE               = "CREATE TABLE " + PHOTO               + "( " + ID + "  INTEGER PRIMARY KEY, " + TITLE + " TEXT," + PHOTO_ID + "  TEXT UNIQUE" + "," + IMAGE_L + "  TEXT" + "," + IMAGE_M + "  TEXT" + "," + IMAGE_S + "  TEXT" + "," + DESCRIPTION + " TEXT" + " )";
			String RECENT_PHOTOS_TABLE       = "CREATE TABLE " + RECENT_PHOTOS       + "( " + ID + "  INTEGER PRIMARY KEY, " + PHOTO_ID + " TEXT UNIQUE)";
			String POPULAR_PHOTOS_TABLE 	 = "CREATE TABLE " + POPULAR_PHOTOS      + "( " + ID + "  INTEGER PRIMARY KEY, " + PHOTO_ID + " TEXT UNIQUE)";
			db.execSQL(COLLECTION_TABLE);
			db.execSQL(PHOTOSET_TABLE);
			db.execSQL(FAVORITE_TABLE);
			db.execSQL(COLLECTION_PHOTOSET_TABLE);
			db.execSQL(PHOTO_PHOTOSET_TABLE);
			db.execSQL(PHOTO_TABLE);
			db.execSQL(RECENT_PHOTOS_TABLE);
			db.execSQL(POPULAR_PHOTOS_TABLE);
		}//End of onCreate()

		/**
		 * Runs when DATABASE_VERSION is raised. Every table, favorites included, is dropped and
		 * rebuilt empty, so all cached and user data is lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Drop older table if existed
			db.execSQL("DROP TABLE IF EXISTS " + COLLECTION);
			db.execSQL("DROP TABLE IF EXISTS " + PHOTOSET);
			db.execSQL("DROP TABLE IF EXISTS " + PHOTO);
			db.execSQL("DROP TABLE IF EXISTS " + COLLECTION_PHOTOSET);
			db.execSQL("DROP TABLE IF EXISTS " + PHOTO_PHOTOSET);
			db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_PHOTO);
			db.execSQL("DROP TABLE IF EXISTS " + RECENT_PHOTOS);
			db.execSQL("DROP TABLE IF EXISTS " + POPULAR_PHOTOS);
			// Creating table again
			onCreate(db);
		}// End of onUpgrade()

	}// End of DatabaseHelper class

}// End of FlickrDataBase class
