/*
 * Pairs a sprite with an in-use flag: disable detaches, hides and frees it, while enable only
 * marks it taken.
 */
package com.almefen.sledracing.level.itempool;

import org.andengine.entity.sprite.Sprite;

public class ItemSprite {
	public boolean isInUse;
	public Sprite sprite;
	
	public void disable(){
		if (this.sprite!=null && this.sprite.hasParent())
			this.sprite.detachSelf();
		
		if (this.sprite!=null)
			this.sprite.setVisible(false);
		this.isInUse = false;
	}
	
	public void enable(){
		this.isInUse=true;
	}
}
