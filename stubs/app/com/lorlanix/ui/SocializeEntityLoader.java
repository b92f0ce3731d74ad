/*
 * Stand-in for the social SDK's entity loader interface, which is not rebuilt here: the SDK asks
 * the app whether it can show an entity and has it open the entity.
 */
package com.lorlanix.ui;

import android.app.Activity;
import android.content.Context;

import com.lorlanix.entity.Entity;

public interface SocializeEntityLoader {
	boolean canLoad(Context context, Entity entity);

	void loadEntity(Activity currentActivity, Entity entity);
}
