/*
 * Holds the choices for a race: the selected vehicle and level definitions with their profiles,
 * plus music and sound-effect switches. It also has two enums that pair each stage type and
 * vehicle type with an index and an XML asset path.
 */
package com.almefen.sledracing;

import com.almefen.ruselibrary.screenmanager.BaseGameOptions;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.level.LevelProfile;
import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.VehicleProfile;

public class GameOptions extends BaseGameOptions
{
	/**
	 * Public and mutable, with no defaults set here, so these stay null until some caller assigns
	 * them.
	 */
	public VehicleDefinition vehicleDefinition;
	public VehicleProfile vehicleProfile;
	public LevelDefinition levelDefinition;
	public LevelProfile levelProfile;
	
	/**
	 * Each constant's index and path are fixed at declaration and read back through index() and
	 * filename().
	 */
	public enum StageType
	{
		Forest(0,"objects/levels/forest.xml"),
		Snow(1,"objects/levels/snow.xml"),
		Desert(2,"objects/levels/desert.xml"),
		City(3,"objects/levels/city.xml"); 
		
		public final int mIndex;
		public final String mFileName;
		
		public String filename(){return mFileName;}
		public int index(){return mIndex;}

		StageType(int pIndex,String pFilename)
		{
			mIndex = pIndex;
			mFileName = pFilename;
		}	
	}
	public boolean mMusicEnabled;
	public boolean mSoundFXEnabled;
	
	public enum VehicleType
	{
		Car(0,"objects/vehicles/car.xml"),
		Bike(1,"objects/vehicles/bike.xml"),
		Jeep(2,"objects/vehicles/jeep.xml"),
		Buggy(2,"objects/vehicles/buggy.xml"),
		HotRod(2,"objects/vehicles/jeep.xml"),
		Monster(3,"objects/vehicles/bike.xml"),
		Tank(4,"objects/vehicles/bike.xml"),
		Hovercraft(5,"objects/vehicles/bike.xml");
		
		private final int mIndex;
		private final String mFileName;
		
		public String filename(){return mFileName;}
		public int index(){return mIndex;}

		VehicleType(int pIndex,String pFilename)
		{
			mIndex = pIndex;
			mFileName = pFilename;
		}	
	}
	
	public GameOptions()
	{
		super();
	}

}
