/*
 * Builds the game's catalogue of vehicle and level definitions from XML assets and answers lookups
 * into it. onCreateResources reads each meta file as a list of asset names, loads one definition
 * per name, lets it create its own resources and appends it in list order. It then calls eachBoot,
 * which unlocks the first vehicle and the first level. Lookups by name or index return the stored
 * definitions, and saveProfiles persists the profile attached to each one.
 */
package com.almefen.sledracing;

import android.content.Context;

import com.almefen.ruselibrary.screenmanager.BaseGameData;
import com.almefen.ruselibrary.xml.helpers.StringArrayLoader;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.level.xml.LevelDefinitionXMLLoader;
import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.xml.VehicleDefinitionXMLLoader;

import java.util.ArrayList;

import org.andengine.engine.Engine;

public class GameData extends BaseGameData
{
	private final static String TAG = "GameData";
	
	/**
	 * Filled only by onCreateResources, in meta-file order; index 0 is the entry that eachBoot
	 * unlocks.
	 */
	private ArrayList<VehicleDefinition> mVehicleDefinitions;
	private ArrayList<LevelDefinition> mLevelDefinitions;
	
	//**********************************************************************
	// CONSTRUCTOR
	//**********************************************************************
	public GameData()
	{
		mVehicleDefinitions = new ArrayList<VehicleDefinition>();
		mLevelDefinitions = new ArrayList<LevelDefinition>();
	}

	//**********************************************************************
	// ACCESSORS
	//**********************************************************************
	public ArrayList<VehicleDefinition> vehicleDefinitionFiles(){return mVehicleDefinitions;}
	/**
	 * Both accessors return the live lists themselves, so changes made by callers alter this
	 * catalogue.
	 */
	public ArrayList<LevelDefinition> levelDefinitionFiles(){return mLevelDefinitions;}
	
	//**********************************************************************
	// LOAD METHODS
	//**********************************************************************
	public void onCreateResources(Context pContext, Engine pEngine)
	{
		//setup string array loader
		StringArrayLoader loStringArrayLoader = new StringArrayLoader();
		//Vehicle Pack Load ******************************************************************
		
		//load the Vehicle Pack definition(s) from files found in the vehicle meta data file
		String[] lVehicleMetaData = loStringArrayLoader.loadStringArrayFromAsset(pContext, "objects/vehicles/vehicleMeta.xml");
		VehicleDefinitionXMLLoader lVehicleDefinitionLoader = new VehicleDefinitionXMLLoader();
		
		// The lists are not cleared first, so each call appends another full set of definitions.
		for(String vehicleAssetName : lVehicleMetaData)
		{
			VehicleDefinition lDefinitionFile = lVehicleDefinitionLoader.loadVehicleFromAsset(pContext, vehicleAssetName);
			// Each definition builds its resources right after parsing and before it is added, so
			// every stored entry has already done so.
			lDefinitionFile.onCreateResources(pContext, pEngine);
			mVehicleDefinitions.add(lDefinitionFile);
		}
		
		
		//Level Load ****************************************************************************

		//load the level definition(s) from files in the LevelMetaData file
		String[] lLevelMetaData = loStringArrayLoader.loadStringArrayFromAsset(pContext, "objects/levels/levelMeta.xml");
		LevelDefinitionXMLLoader lLevelDefinitionLoader = new LevelDefinitionXMLLoader();
		
		for(String levelAssetName : lLevelMetaData)
		{
			LevelDefinition lDefinitionFile = lLevelDefinitionLoader.loadLevelAttributesFromAsset(pContext,levelAssetName);
			lDefinitionFile.onCreateResources(pContext, pEngine);
			mLevelDefinitions.add(lDefinitionFile);
		}
		
		// Runs after both loops because it reads index 0 of each list; with an empty meta file,
		// get(0) throws IndexOutOfBoundsException.
		eachBoot();
	}
	
	/**
	 * Sets the unlocked flag on the first vehicle's and first level's profiles every time it runs,
	 * whatever the saved profiles hold; other entries are left untouched.
	 */
	public void eachBoot()
	{
		// set some initial states (like only first level being unlocked)
		mVehicleDefinitions.get(0).getProfile().unlocked = true;
		mLevelDefinitions.get(0).getProfile().unlocked = true;
	}
	
	//**********************************************************************
	// Business LOGIC methods 
	//**********************************************************************
	
	/***************************** Vehicle Definition ***************************************/
	public VehicleDefinition getVehicleDefinition(String pDefinitionName)
	{
		// Linear scan that returns the first definition whose name equals the argument; an unknown
		// name throws a RuntimeException rather than returning null.
		int lCount = mVehicleDefinitions.size();
		for(int i=0;i<lCount;i++)
		{
			if(mVehicleDefinitions.get(i).name.equals(pDefinitionName))
				return mVehicleDefinitions.get(i);
		}
		throw new RuntimeException("unable to locate vehcile definition file : " + pDefinitionName);
	}
	
	public VehicleDefinition getVehicleDefinition(int pIndex)
	{
		int lCount = mVehicleDefinitions.size();
		// Valid indexes run from 0 to size minus 1; for example, with 3 vehicles, index 3 or -1
		// throws a RuntimeException.
		if(pIndex < lCount && pIndex >= 0)
			return mVehicleDefinitions.get(pIndex);
		else
			throw new RuntimeException("Incorrect Level Index requested.  Index:" + pIndex);
	}
	
	/***************************** Level Definition ***************************************/
	public LevelDefinition getLevelDefinition(String pDefinitionName)
	{
		// Same first-match scan as the vehicle lookup, also throwing on an unknown name.
		int lCount = mLevelDefinitions.size();
		for(int i=0;i<lCount;i++)
		{
			if(mLevelDefinitions.get(i).name.equals(pDefinitionName))
				return mLevelDefinitions.get(i);
		}
		throw new RuntimeException("unable to locate Level definition file : " + pDefinitionName);
	}
	
	public LevelDefinition getLevelDefinition(int pIndex)
	{
		int lCount = mLevelDefinitions.size();
		if(pIndex < lCount && pIndex >= 0)
			return mLevelDefinitions.get(pIndex);
		else
			throw new RuntimeException("Incorrect Level Index requested.  Index:" + pIndex);
	}
	
	/**
	 * Saves every vehicle profile and then every level profile, each through its own saveProfile.
	 */
	public void saveProfiles(Context pContext){
		
		int lVehicleCount = mVehicleDefinitions.size();
		
		for(int i = 0; i < lVehicleCount; i++)
			mVehicleDefinitions.get(i).getProfile().saveProfile(pContext);
		
		int lLevelCount = mLevelDefinitions.size();
		
		for(int i = 0; i < lLevelCount; i++)
			mLevelDefinitions.get(i).getProfile().saveProfile(pContext);
	}

}
