/*
 * Tracks one upgradeable component kind as an ordered list of per-level entries plus the player's
 * saved level record for it. onCreateResources must run first: it looks up that record by
 * componentName in the vehicle profile, and current, next and upgradeComponent all read it. Levels
 * are 1-based, so level n maps to list index n - 1.
 */
package com.almefen.sledracing.vehicle.components;

import android.content.Context;

import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.VehicleProfile;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.util.debug.Debug;

public class ComponentCoord<T> {

    private static final String TAG = "ComponentCoord<T>";

    public VehicleDefinition vehicleDefinition;

    public String componentName;
    public String componentDescription;

    public ArrayList<T> components = new ArrayList<T>();

    public ComponentLevelItem componentLevelItem;

    public ComponentCoord() {

    }

    public int maxLevels(){
        return components.size();
    }

    public T current(){
        // Level 1 reads index 0; a level of 0, or one above the list size, throws an index error.
        return components.get(componentLevelItem.level - 1);
    }

    public T next(){
        // Index `level` is the entry one above the current one; with three entries and level 3 the
        // size check returns null, meaning fully upgraded.
        return components.size() <= componentLevelItem.level  ? null : components.get(componentLevelItem.level );
    }

    public int currentLevel(){
        int lLevel = 1;
        if(componentLevelItem != null) {
            lLevel = componentLevelItem.level;
        } else {
            Debug.log(Debug.DebugLevel.INFO, "Componenet Level Item not valid!  (" + componentName + ")");
        }
        return lLevel;
    }

    public boolean componentPresent(){
        return components != null && components.size() > 0;
    }

    public void onCreateResources(Context pContext, Engine pEngine) {
        if(vehicleDefinition == null) throw new RuntimeException("Cannot load vehicle components.  The vehicle definition object is not set!");
        VehicleProfile lProfile = vehicleDefinition.getProfile();
        componentLevelItem = lProfile.getComponentLevelItem(componentName);
        if(componentLevelItem == null) throw new RuntimeException("Error loading vehicle component " + componentName);
    }

    public boolean upgradeComponent(Context pContext){
        // Returns true only when a next level existed; the profile is saved after each successful
        // raise.
        boolean lResult = false;
        if(next() != null && componentLevelItem != null){
            componentLevelItem.upgradeLevel();
            vehicleDefinition.getProfile().saveProfile(pContext);
            lResult = true;
        }
        return lResult;
    }
}
