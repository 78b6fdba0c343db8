/*
 * Keeps ParallaxLayer objects in insertion order and forwards scene setup and per-frame updates to
 * each one in that order, so layers added earlier attach their sprites first.
 */
package com.almefen.sledracing.level.backdrop;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class ParallaxLayerManager {
	private ArrayList<ParallaxLayer>	mLayers = new ArrayList<ParallaxLayer>();
	
	public void onCreateResources(ScreenManager pScreenmanager) {}
	
	public void onCreateScene(Scene pScene) {
		int lCount = mLayers.size();
        for (int i = 0; i < lCount; i++) {
        	ParallaxLayer lItem = mLayers.get(i);
        	lItem.onCreateScene(pScene);
        }
	}
	
	public void onUpdate(float pDelta) {
        int lCount = mLayers.size();
        for (int i = 0; i < lCount; i++) {
        	ParallaxLayer lItem = mLayers.get(i);
        	lItem.onUpdate(pDelta);
        }
	}
	
	public void add(ParallaxLayer pImageLayer) {
        if (mLayers == null) { mLayers = new ArrayList<ParallaxLayer>(); }
        // Adding the same layer twice is ignored, so it never updates twice in one frame.
        if (!mLayers.contains(pImageLayer)) { mLayers.add(pImageLayer); }
    }
   
	/**
	 * Removal only stops updates and scene setup; sprites already attached stay in the scene.
	 */
	public void remove(ParallaxLayer pImageLayer) {
        if (mLayers != null) {
            if (mLayers.contains(pImageLayer)) { mLayers.remove(pImageLayer); }
        }
    }
}
