/*
 * Opens any requested entity by starting FlickrGallery with the entity's key in the "index" extra.
 */
package com.mirivio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlanix.entity.Entity;
import com.lorlanix.ui.SocializeEntityLoader;

public class MyEntityLoader implements SocializeEntityLoader
{
	@Override
	public boolean canLoad(Context context, Entity entity)
	{
		// Accepts every entity, whatever the context or entity.
		return true;
	}//End of canLoad()

	@Override
	public void loadEntity(Activity currentActivity, Entity entity)
	{
		Intent intent = new Intent(currentActivity, FlickrGallery.class);
		intent.putExtra("index", entity.getKey());
		currentActivity.startActivity(intent);
	}//End of loadEntity()
}//End of class
