/*
 * Holds one reusable piece of level ground: a textured filler polygon and two bottom connector
 * sprites, one short and one long. onCreateResources builds all three once with placeholder
 * geometry. enableSegment first calls disableSegment to detach everything, then reshapes the
 * polygon, attaches it to the given parent, and places whichever connector pIsLong selects. The
 * mFree flag is false between enableSegment and the next disableSegment, which lets a caller pick
 * up free segments for reuse.
 */
package com.almefen.sledracing.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.TexturedPolygon;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class LevelSegment  {
	
	// Available state
	private boolean	mFree = true;
	
	// 2D Spatial information
	public float verticesX[];
	public float verticesY[];
	public float worldXPositon;

	// Ground objects
	public Body groundBody;
	
	public TexturedPolygon mTexturedPolygon;
	
	public Sprite mGroundSpriteBottom;
	public Sprite mGroundSpriteBottomLong;
	
	// Attributes
	public boolean mIsLong;
	
	
	/****************************************************************************************
		Public functions
	****************************************************************************************/
	
	// Returns whether this segment is available	
	public boolean isFree(){ return mFree; }

	/****************************************************************************************
		Event functions
	****************************************************************************************/
	public void onCreateResources(	ScreenManager pScreenManager,
									TexturePackTextureRegionLibrary pLevelResources,
									TextureRegion pFillerRegion	){
		// Store game engine
		Engine lEngine = pScreenManager.engine();
		
		// Placeholder vertices for the ground polygon
		float[] lVerticesX1 = {200, 400, 300, 200};
		// These four points only give the polygon a valid starting shape; enableSegment replaces
		// them through updateVertices.
		float[] lVerticesY1 = {200, 200, 300, 300};
		
		// The two texture names must exist in pLevelResources; they select the short and the long
		// bottom connector art.
		mGroundSpriteBottom = new Sprite(0, 0, pLevelResources.get("texGroundConnectorBottom30.png"), lEngine.getVertexBufferObjectManager());	
		mGroundSpriteBottomLong = new Sprite(0, 0, pLevelResources.get("texGroundConnectorBottom120.png"), lEngine.getVertexBufferObjectManager());
		mTexturedPolygon = new TexturedPolygon(0, 0, lVerticesX1, lVerticesY1, pFillerRegion, lEngine.getVertexBufferObjectManager());
		
	}

	/****************************************************************************************
		De-initialize objects
	****************************************************************************************/
	public void disableSegment(){
		
		// Each detach checks hasParent first, so disableSegment also works on a segment that was
		// never enabled or is already free.
		if(mTexturedPolygon != null){
			
			// Detach from the scene
			if(mTexturedPolygon.hasParent()) { mTexturedPolygon.detachSelf();  }
		}
		
		// If this sprite exists...
		if(mGroundSpriteBottom != null){
			
			// Detach from the scene
			if(mGroundSpriteBottom.hasParent()) { mGroundSpriteBottom.detachSelf(); }
		}
		
		// If this sprite exists...
		if(mGroundSpriteBottomLong != null){
			
			// Detach from the scene
			if(mGroundSpriteBottomLong.hasParent()) { mGroundSpriteBottomLong.detachSelf(); }
		}
		
		// Finally set the free state
		mFree = true;		
	}
	
	/****************************************************************************************
		Initialize objects
	****************************************************************************************/
	public void enableSegment(	Entity pParentScene,
								Entity pSecondaryScene,
								float pX, float pY, 
								float[] verticesX,
								float[] verticesY,
								float pAngle,
								float pLength,
								boolean pIsLong,
								boolean groundClutter	){
		
		// Reset the segment first
		disableSegment();
		
		// Store whether this is a long segment
		mIsLong = pIsLong;
		
		// Update the polygon vertices
		mTexturedPolygon.updateVertices(verticesX, verticesY);
		
		// disableSegment has just detached the polygon, so this always attaches it to
		// pParentScene, even if it was last under a different parent.
		if(!mTexturedPolygon.hasParent())
		{
			pParentScene.attachChild(mTexturedPolygon);
		}

		// Setup the ground sprite
		if(pIsLong){
			mGroundSpriteBottomLong.setPosition(pX, pY);
			// Pivoting about the sprite's local origin keeps its corner fixed at (pX, pY) while
			// pAngle, given in radians, is turned into degrees for setRotation.
			mGroundSpriteBottomLong.setRotationCenter(0.0f, 0.0f);
			mGroundSpriteBottomLong.setRotation((float) Math.toDegrees(pAngle));
			// The width is stretched to pLength plus 3, so a segment of length 120 gets a sprite
			// 123 wide that runs slightly past the segment's end.
			mGroundSpriteBottomLong.setWidth(pLength + 3);
			
		}else{
			mGroundSpriteBottom.setPosition(pX, pY);
			mGroundSpriteBottom.setRotationCenter(0.0f, 0.0f);
			mGroundSpriteBottom.setRotation((float) Math.toDegrees(pAngle));
			// The same placement as the long connector, but on the short sprite.
			mGroundSpriteBottom.setWidth(pLength + 3);
		}	
	
		// The segment now counts as in use until the next disableSegment call.
		mFree = false;
	}
}
