/* Stand-in for AndEngine's TexturePackTextureRegionLibrary (GLES2): a pack's regions by id and by src. */
package org.andengine.util.texturepack;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackTextureRegion> mIDMapping = new HashMap<Integer, TexturePackTextureRegion>();
	private final HashMap<String, TexturePackTextureRegion> mSourceMapping = new HashMap<String, TexturePackTextureRegion>();

	/** IllegalArgumentException if the region's id or src is already in the library. */
	public void add(final TexturePackTextureRegion pRegion) {
		if (this.mIDMapping.containsKey(pRegion.getID())) {
			throw new IllegalArgumentException("Collision with ID: '" + pRegion.getID() + "'.");
		}
		if (this.mSourceMapping.containsKey(pRegion.getSource())) {
			throw new IllegalArgumentException("Collision with Source: '" + pRegion.getSource() + "'.");
		}
		this.mIDMapping.put(pRegion.getID(), pRegion);
		this.mSourceMapping.put(pRegion.getSource(), pRegion);
	}

	/** Null if no region has this id. */
	public TexturePackTextureRegion get(final int pID) { return this.mIDMapping.get(pID); }
	/** Null if no region has this src. */
	public TexturePackTextureRegion get(final String pSource) { return this.mSourceMapping.get(pSource); }
}
