/*
 * Pairs a component name with its upgrade level; upgradeLevel adds one, with no upper bound here.
 */
package com.almefen.sledracing.vehicle.components;

public class ComponentLevelItem {
    public String name;
    public int level;

    public ComponentLevelItem(String pName, int pLevel){
        name = pName;
        level = pLevel;
    }

    public void upgradeLevel(){
        ++level;
    }
}
