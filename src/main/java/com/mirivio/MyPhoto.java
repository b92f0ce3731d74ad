/*
 * A plain holder for one photo's title, description, ids and image URLs in three sizes, with
 * getters and setters. getImageUrl chooses which size to show based on the app-wide
 * FlickrGallery.photo_view_quality setting.
 */
package com.mirivio;

public class MyPhoto {

	private String photoSetId;
	private String photoId;
	private String imageL;
	private String imageM;
	private String imageS;
	private String title;
	private String description;
	public MyPhoto(String title, String photoId, String photoSetId,
			String imageL, String imageM, String imageS, String description) {
		super();
		this.description = description;
		this.title = title;
		this.photoId = photoId;
		this.photoSetId = photoSetId;
		this.imageL = imageL;
		this.imageM = imageM;
		this.imageS = imageS;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageL(String imageL) {
		this.imageL = imageL;
	}

	public void setImageM(String imageM) {
		this.imageM = imageM;
	}

	public void setImageS(String imageS) {
		this.imageS = imageS;
	}

	public void setPhotoSetId(String photoSetId) {
		this.photoSetId = photoSetId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		// The comparison ignores case. "low" returns the small URL, "medium" the medium one, and any
		// other value the large one. If the setting is null, the equalsIgnoreCase call throws.
		if (FlickrGallery.photo_view_quality
				.equalsIgnoreCase("low"))
			return getImageS();
		else if (FlickrGallery.photo_view_quality
				.equalsIgnoreCase("medium"))
			return getImageM();
		else
			return getImageL();
	}

	public String getImageL() {
		return imageL;
	}

	public String getImageM() {
		return imageM;
	}

	public String getImageS() {
		return imageS;
	}

	public String getPhotoSetId() {
		return photoSetId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getTitle() {
		return title;
	}

}
