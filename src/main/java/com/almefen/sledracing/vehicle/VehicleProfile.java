/*
 * Stores a vehicle's unlocked flag and per-component upgrade levels in a private SharedPreferences
 * file named by profileFilename. onCreateResources keeps the Context and loads the profile: the
 * first load writes a fresh profile, and later loads rebuild the level list from indexed keys.
 * getComponentLevelItem looks up a level by name and, if it is absent, adds it at level 1 and
 * saves it at once, so it relies on onCreateResources having set mContext.
 */
package com.almefen.sledracing.vehicle;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.sledracing.data.ItemProfileAsset;
import com.almefen.sledracing.vehicle.components.ComponentLevelItem;

import java.util.ArrayList;

import org.andengine.engine.Engine;

public class VehicleProfile extends ItemProfileAsset{
	
	private static final String TAG = "VehicleProfile";
	
	public static enum ComponentName {
		Engine,
		Tire,
		Suspension,
		TurnPower,
		Fuel,
		Cargo
	}
	private static final String PROFILE_CREATED_TAG = "ProfileCreated";
	private static final String PROFILE_UNLOCKED = "Unlocked";
	/**
	 * Level items are stored flat: the count goes under LevelItemCount, and item i under
	 * LevelItemName plus i and LevelItemLevel plus i. Two items, for example, use LevelItemName0,
	 * LevelItemLevel0, LevelItemName1 and LevelItemLevel1.
	 */
	private static final String PROFILE_LEVEL_ITEM_COUNT = "LevelItemCount";
	private static final String PROFILE_LEVEL_ITEM_NAME = "LevelItemName";
	private static final String PROFILE_LEVEL_ITEM_LEVEL = "LevelItemLevel";
	
	private ArrayList<ComponentLevelItem> mComponentLevels = new ArrayList<ComponentLevelItem>();
	private Context mContext;
	
	public VehicleProfile(String pProfileFilename){
		super(pProfileFilename);
	}
	
	public void onCreateResources(Context pContext, Engine pEngine){
		mContext = pContext;
		loadProfile(pContext);
	}
	
	public void loadProfile(Context pContext){
		SharedPreferences lSharedPrefs = pContext.getSharedPreferences(profileFilename, Context.MODE_PRIVATE);
		mProfileCreated = lSharedPrefs.getBoolean(PROFILE_CREATED_TAG, false);
		
		// A missing ProfileCreated key reads as false and marks a first run. The fresh profile is
		// written straight away, so the next load takes the else branch.
		if(!mProfileCreated){
			createFreshProfile();
			saveProfile(pContext);
		}
		else{
			unlocked = lSharedPrefs.getBoolean(PROFILE_UNLOCKED, false);
			
			int lCount = lSharedPrefs.getInt(PROFILE_LEVEL_ITEM_COUNT, 0);
			for(int i = 0; i < lCount; i++){
				// A missing entry falls back to the name "unnamed" and level 1.
				String lNameValue = lSharedPrefs.getString(PROFILE_LEVEL_ITEM_NAME + i, "unnamed");
				int lValue = lSharedPrefs.getInt(PROFILE_LEVEL_ITEM_LEVEL + i, 1);
				ComponentLevelItem lItem = new ComponentLevelItem(lNameValue, lValue);
				mComponentLevels.add(lItem);
			}
			
		}
	}
	public void saveProfile(Context pContext){
		SharedPreferences lSharedPrefs = pContext.getSharedPreferences(profileFilename, Context.MODE_PRIVATE);
		SharedPreferences.Editor lPrefsEditor = lSharedPrefs.edit();
		
		lPrefsEditor.putBoolean(PROFILE_CREATED_TAG, mProfileCreated);
		lPrefsEditor.putBoolean(PROFILE_UNLOCKED, unlocked);
		
		int lCount = mComponentLevels.size();
		lPrefsEditor.putInt(PROFILE_LEVEL_ITEM_COUNT, lCount);
		ComponentLevelItem lItem;
		for (int i = 0; i < lCount; i++) {
			lItem = mComponentLevels.get(i);
			lPrefsEditor.putString(PROFILE_LEVEL_ITEM_NAME + i, lItem.name);
			lPrefsEditor.putInt(PROFILE_LEVEL_ITEM_LEVEL + i, lItem.level);
		}
		
		// commit writes synchronously; its boolean result is not checked.
		lPrefsEditor.commit();
	}
	
	private void createFreshProfile(){
		// Only marks the profile as created; the inherited unlocked flag and the level list keep
		// their current values.
		mProfileCreated = true;
	}
	
	public ComponentLevelItem getComponentLevelItem(String pComponentName){
		int lComponentLevelItemCount = mComponentLevels.size();
		for (int i = 0; i < lComponentLevelItemCount; i++) {
			// Linear search with exact name comparison; the first match wins.
			if(mComponentLevels.get(i).name != null && mComponentLevels.get(i).name.equals(pComponentName)){
				return mComponentLevels.get(i);
			}
		}
		//case when level is not available
		ComponentLevelItem lNewItem = new ComponentLevelItem(pComponentName, 1);
		mComponentLevels.add(lNewItem);
		
		SharedPreferences lSharedPrefs = mContext.getSharedPreferences(profileFilename, Context.MODE_PRIVATE);
		SharedPreferences.Editor lPrefsEditor = lSharedPrefs.edit();
		
		// Only the count and the new item's two keys are written, not the whole profile. The new
		// item's index is the size minus 1, so with 3 items already stored the new keys end in 3
		// and the count becomes 4.
		int lNewCount = mComponentLevels.size();
		lPrefsEditor.putInt(PROFILE_LEVEL_ITEM_COUNT, lNewCount);
		lPrefsEditor.putString(PROFILE_LEVEL_ITEM_NAME + (mComponentLevels.size() - 1), pComponentName);
		lPrefsEditor.putInt(PROFILE_LEVEL_ITEM_LEVEL + (mComponentLevels.size() - 1), 1);
		
		lPrefsEditor.commit();
		return lNewItem;
	}
}
