/* Stand-in for AndEngine's TexturePackLoader (GLES2): parses a texture-pack XML and checks its image opens; no GL upload. */
package org.andengine.util.texturepack;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
	private static final List<String> TYPES = Arrays.asList("bitmap", "pvr", "pvrgz", "pvrccz", "etc1");
	private static final List<String> BITMAP_PIXELFORMATS = Arrays.asList("RGBA_8888", "RGBA_4444", "RGB_565", "A_8");
	private static final List<String> PIXELFORMATS = Arrays.asList("RGBA_8888", "RGBA_4444", "RGB_565", "A_8", "RGBA_5551", "I_8", "AI_88");
	/** The first two are the only magnification filters. */
	private static final List<String> FILTERS = Arrays.asList("nearest", "linear", "linear_mipmap_linear", "linear_mipmap_nearest", "nearest_mipmap_linear", "nearest_mipmap_nearest");
	private static final int[] GL_FILTERS = { GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR_MIPMAP_NEAREST, GLES20.GL_NEAREST_MIPMAP_LINEAR, GLES20.GL_NEAREST_MIPMAP_NEAREST };
	/** "clamp" is allowed only in version 1. */
	private static final List<String> WRAPS = Arrays.asList("clamp_to_edge", "repeat", "clamp");
	private static final int[] GL_WRAPS = { GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_REPEAT, GLES20.GL_CLAMP_TO_EDGE };

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	/**
	 * Parses the pack at pAssetPath; its image is opened at pAssetBasePath + file. Malformed XML, a missing or bad
	 * attribute, an unexpected tag, or a missing pack or image -> TexturePackParseException; a duplicate region id or
	 * src -> IllegalArgumentException.
	 */
	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		try (InputStream lIn = this.mAssetManager.open(pAssetPath)) {
			final SAXParserFactory lFactory = SAXParserFactory.newInstance();
			lFactory.setNamespaceAware(true);
			final TexturePackParser lParser = new TexturePackParser(pAssetBasePath);
			lFactory.newSAXParser().parse(lIn, lParser);
			if (lParser.mTexture == null) { throw new TexturePackParseException("No texture in: " + pAssetPath); }
			return new TexturePack(lParser.mTexture, lParser.mLibrary);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final SAXException | ParserConfigurationException | IOException e) {
			throw new TexturePackParseException("Could not load texture pack: " + pAssetPath, e);
		}
	}

	private static String getAttribute(final Attributes pAttributes, final String pName) throws TexturePackParseException {
		final String lValue = pAttributes.getValue(pName);
		if (lValue == null) { throw new TexturePackParseException("No value found for attribute: '" + pName + "'"); }
		return lValue;
	}

	private static int getIntAttribute(final Attributes pAttributes, final String pName) throws TexturePackParseException {
		try {
			return Integer.parseInt(TexturePackLoader.getAttribute(pAttributes, pName));
		} catch (final NumberFormatException e) {
			throw new TexturePackParseException("Attribute '" + pName + "' is not an int", e);
		}
	}

	private static boolean getBooleanAttribute(final Attributes pAttributes, final String pName) throws TexturePackParseException {
		return Boolean.parseBoolean(TexturePackLoader.getAttribute(pAttributes, pName));
	}

	/** The attribute's index in pAllowed; TexturePackParseException if it is not there. */
	private static int getChoiceAttribute(final Attributes pAttributes, final String pName, final List<String> pAllowed) throws TexturePackParseException {
		final String lValue = TexturePackLoader.getAttribute(pAttributes, pName);
		final int lIndex = pAllowed.indexOf(lValue);
		if (lIndex < 0) { throw new TexturePackParseException("Unexpected " + pName + ": '" + lValue + "'"); }
		return lIndex;
	}

	/** Reads the root <texture> and its <textureregion>s. */
	private class TexturePackParser extends DefaultHandler {
		private final String mAssetBasePath;
		private final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();
		private Texture mTexture;

		TexturePackParser(final String pAssetBasePath) { this.mAssetBasePath = pAssetBasePath; }

		@Override
		public void startElement(final String pURI, final String pLocalName, final String pQName, final Attributes pAttributes) throws SAXException {
			if (pLocalName.equals("texture") && this.mTexture == null) {
				this.mTexture = this.parseTexture(pAttributes);
			} else if (pLocalName.equals("textureregion") && this.mTexture != null) {
				this.mLibrary.add(this.parseTextureRegion(pAttributes));
			} else {
				throw new TexturePackParseException("Unexpected tag: '" + pLocalName + "'.");
			}
		}

		private Texture parseTexture(final Attributes pAttributes) throws TexturePackParseException {
			final int lVersion = TexturePackLoader.getIntAttribute(pAttributes, "version");
			final String lFile = TexturePackLoader.getAttribute(pAttributes, "file");
			final boolean lBitmap = TexturePackLoader.getChoiceAttribute(pAttributes, "type", TYPES) == 0;
			// The pixel format is only checked and then dropped, whereas AndEngine builds the
			// texture in that format.
			TexturePackLoader.getChoiceAttribute(pAttributes, "pixelformat", lBitmap ? BITMAP_PIXELFORMATS : PIXELFORMATS);
			final int lMinFilter = GL_FILTERS[TexturePackLoader.getChoiceAttribute(pAttributes, "minfilter", FILTERS)];
			final int lMagFilter = GL_FILTERS[TexturePackLoader.getChoiceAttribute(pAttributes, "magfilter", FILTERS.subList(0, 2))];
			final List<String> lWraps = WRAPS.subList(0, lVersion == 1 ? 3 : 2);
			final int lWrapS = GL_WRAPS[TexturePackLoader.getChoiceAttribute(pAttributes, "wraps", lWraps)];
			final int lWrapT = GL_WRAPS[TexturePackLoader.getChoiceAttribute(pAttributes, "wrapt", lWraps)];
			final boolean lPremultiplyAlpha = TexturePackLoader.getBooleanAttribute(pAttributes, "premultiplyalpha");

			// Open the image as loading it would; a bitmap's size comes from its header.
			final String lPath = this.mAssetBasePath + lFile;
			final BitmapFactory.Options lBounds = new BitmapFactory.Options();
			lBounds.inJustDecodeBounds = true;
			try (InputStream lIn = TexturePackLoader.this.mAssetManager.open(lPath)) {
				if (lBitmap) { BitmapFactory.decodeStream(lIn, null, lBounds); }
			} catch (final IOException e) {
				throw new TexturePackParseException("Cannot open texture: " + lPath, e);
			}
			if (lBitmap && (lBounds.outWidth <= 0 || lBounds.outHeight <= 0)) {
				throw new TexturePackParseException("Cannot decode texture: " + lPath);
			}
			// For pvr, pvrgz, pvrccz and etc1 files the stub only opens the file and makes a 0 by
			// 0 texture, whereas AndEngine reads their size from the file's header.
			return new Texture(TexturePackLoader.this.mTextureManager, Math.max(lBounds.outWidth, 0), Math.max(lBounds.outHeight, 0),
					new TextureOptions(lMinFilter, lMagFilter, lWrapT, lWrapS, lPremultiplyAlpha));
		}

		private TexturePackTextureRegion parseTextureRegion(final Attributes pAttributes) throws TexturePackParseException {
			// All attributes are required, including the trim ones that only a drawing engine would use.
			for (final String lName : new String[] { "srcx", "srcy", "srcwidth", "srcheight" }) {
				// The trim values are checked and then dropped; AndEngine hands trimmed, srcx,
				// srcy, srcwidth and srcheight to the region it builds.
				TexturePackLoader.getIntAttribute(pAttributes, lName);
			}
			TexturePackLoader.getBooleanAttribute(pAttributes, "trimmed");
			return new TexturePackTextureRegion(this.mTexture, TexturePackLoader.getIntAttribute(pAttributes, "x"), TexturePackLoader.getIntAttribute(pAttributes, "y"),
					TexturePackLoader.getIntAttribute(pAttributes, "width"), TexturePackLoader.getIntAttribute(pAttributes, "height"),
					TexturePackLoader.getIntAttribute(pAttributes, "id"), TexturePackLoader.getAttribute(pAttributes, "src"),
					TexturePackLoader.getBooleanAttribute(pAttributes, "rotated"));
		}
	}
}
