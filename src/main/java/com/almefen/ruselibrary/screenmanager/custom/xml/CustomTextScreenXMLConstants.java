package com.almefen.ruselibrary.screenmanager.custom.xml;

/**
 * The Custom Text Screen XML Constants class contains all of the Xml element strings used
 * an XML files where Custom Text Screen Objects are defined.
 */
public class CustomTextScreenXMLConstants {

    // These constants contain XML element strings for all of the top-level
    // elements in the Custom Text Screen Object Xml files.
    public static final String CUSTOMSCREEN_TITLESHOW_TAG = "ScreenTitleEnable";
    /**
     * Only the presence of this element matters: its end tag calls setupBackButton and its text is
     * never read, so even "false" still triggers it.
     */
    public static final String CUSTOMSCREEN_TITLETEXT_TAG = "ScreenTitle";
    public static final String CUSTOMSCREEN_SHOWBACKBUTTON_TAG = "ShowBackButton";
    public static final String CUSTOMSCREEN_CENTERALIGN = "CenterAlign";
    public static final String CUSTOMSCREEN_SHOWHELPBUTTON_TAG = "ShowHelpButton";
    /**
     * Recognised by the parser, but its text is discarded.
     */
    public static final String CUSTOMSCREEN_HELPTEXT_TAG = "HelpText";
    public static final String CUSTOMSCREEN_SCROLL = "ScrollEnabled";
    public static final String CUSTOMSCREEN_SCROLL_AUTO_ENABLED = "AutoScroll";
    public static final String CUSTOMSCREEN_WRAP = "WrapEnabled";

    // These constants contain XML element strings for all of the
    // elements describing a Custom Text Screen Object that are
    // mixed in with the individual text lines.
    public static final String CUSTOMTEXTFIELD_TAG = "TText";
    /**
     * These T* values fill the current TText field, and any of them before the first TText makes
     * the parser throw.
     */
    public static final String CUSTOMTEXTFIELD_TEXT_TAG = "TString";
    /**
     * Colour and tint values are three floats separated by single spaces, e.g. "1 0.5 0". Shadow
     * offset and sprite position take two, e.g. "2 -2".
     */
    public static final String CUSTOMTEXTFIELD_COLOR_TAG = "TColor";
    public static final String CUSTOMTEXTFIELD_HAS_SHADOW_TAG = "THasShadow";
    public static final String CUSTOMTEXTFIELD_SHADOW_COLOR_TAG = "TShadowColor";
    public static final String CUSTOMTEXTFIELD_SHADOW_OFFSET_TAG = "TShadowOffset";
    public static final String CUSTOMTEXTFIELD_SIZE_TAG = "TSize";
    public static final String CUSTOMTEXTFIELD_SPACING_ABOVE_TAG = "TSpacingAbove";
    public static final String CUSTOMTEXTFIELD_SPACING_BELOW_TAG = "TSpacingBelow";

    /**
     * Each TSprite opens a new sprite field, and the sprite elements below write to the most
     * recently opened one.
     */
    public static final String CUSTOMSPRITEFIELD_TAG = "TSprite";
    public static final String CUSTOMSPRITEFIELD_USEMENUSPRITES_TAG = "TUsesMenuGameTexture";
    public static final String CUSTOMSPRITEFIELD_SPRITEFILENAME_TAG = "TSpriteFilename";
    public static final String CUSTOMSPRITEFIELD_SPRITENAME_TAG = "TSpriteName";
    public static final String CUSTOMSPRITEFIELD_POSITION_TAG = "TSpritePosition";
    public static final String CUSTOMSPRITEFIELD_SIZE_TAG = "TSpriteSize";
    public static final String CUSTOMSPRITEFIELD_TINT_TAG = "TSpriteTint";
    /**
     * Read per sprite field. This is separate from the screen-level WrapEnabled.
     */
    public static final String CUSTOMSPRITEFIELD_WRAPTEXT_TAG = "WrapText";
}
