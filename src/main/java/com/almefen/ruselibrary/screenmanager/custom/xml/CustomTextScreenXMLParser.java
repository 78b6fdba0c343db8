/*
 * Builds one CustomScreen from SAX events for a custom text screen XML file, with
 * CustomTextScreenXMLLoader as its driver. An opening TText or TSprite element creates a new field
 * object; child elements fill that object in, and the closing TText or TSprite tag adds it to the
 * screen. Screen-level elements such as ScreenTitle or ScrollEnabled are written straight onto the
 * screen object. Every value is taken from mStringBuilder when its element closes, after
 * startElement has cleared the builder, so only the text since the most recently opened element is
 * seen.
 */
package com.almefen.ruselibrary.screenmanager.custom.xml;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.CustomScreen;
import com.almefen.ruselibrary.screenmanager.screens.CustomSpriteField;
import com.almefen.ruselibrary.screenmanager.screens.CustomTextField;
import com.almefen.ruselibrary.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The fields below hold the text field and sprite field currently being built; they stay set after
 * their closing tag until the next opening tag of the same kind replaces them.
 */
public class CustomTextScreenXMLParser extends XMLParser<CustomScreen> {

    private CustomTextField mCustomTextField;
    private CustomSpriteField mCustomSpriteField;

    /**
     * The screen is created at once so that screen-level elements have a target before any field
     * element appears; filename is passed unchanged to CustomScreen.
     */
    public CustomTextScreenXMLParser(final ScreenManager gameScreenMgr,
                                     final String filename) {
        super();
        this.mObjectToParse = new CustomScreen(gameScreenMgr, filename);
    }

    @Override
    public void startElement(final String pURI, final String pLocalName, final String pString,
                             final Attributes pAttributes) throws SAXException {

        checkStandardStartElements(pURI, pLocalName, pString);

        // Clearing on every start tag means an element's value is the text after its own opening
        // tag, not text left over from a parent or sibling.
        this.mStringBuilder.delete(0, this.mStringBuilder.length());
    }

    @Override
    public void endElement(final String pURI, final String pLocalName,
                           final String pString) throws SAXException {

        checkStandardEndElements(pURI, pLocalName, pString);
    }

    /**
     * Character data goes to the base class; the end-element handlers then read the element's text
     * back from mStringBuilder.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {

        super.characters(ch, start, length);
    }

    /**
     * These are two independent ifs, not an if-else chain, and only field containers need work
     * when their element opens.
     */
    private void checkStandardStartElements(String pURI, String pLocalName, String pString) {

        if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_TAG)) {
            this.mCustomTextField = new CustomTextField();
        }
        if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_TAG)) {
            this.mCustomSpriteField = new CustomSpriteField();
        }
    }

    /**
     * Dispatches on the closing element's local name. Malformed field data ends parsing with an
     * unchecked RuntimeException, and bad numbers with a NumberFormatException from
     * Float.parseFloat.
     */
    private void checkStandardEndElements(String pURI, String pLocalName, String pString) {

        if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_TAG)) {

            // This check fires only before the first TText has opened, because mCustomTextField is
            // never reset to null afterwards.
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            // The same mCustomTextField reference is kept after this call, so later TText child
            // tags outside a new TText still write into this object.
            mObjectToParse.addTextField(mCustomTextField);
        }
        else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_TITLETEXT_TAG)) {
            mObjectToParse.title = mStringBuilder.toString();
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_TITLESHOW_TAG)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
            // including empty, gives false.
            mObjectToParse.showTitle = Boolean.parseBoolean(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_SHOWBACKBUTTON_TAG)) {
            // Only a true value has an effect; false leaves the back button as CustomScreen sets
            // it up by default.
            if (Boolean.parseBoolean(mStringBuilder.toString())) {
                mObjectToParse.setupBackButton();
            }
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_CENTERALIGN)) {
            mObjectToParse.centerAlign = Boolean.parseBoolean(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_SHOWHELPBUTTON_TAG)) {
            // show or hide the help button on this screen according to the element's boolean value
            mObjectToParse.showHelpButton(Boolean.parseBoolean(mStringBuilder.toString()));
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_HELPTEXT_TAG)) {
            // help text is not used by this parser
        }
        else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_SCROLL)) {

            // Scroll, auto-scroll and wrap flags are plain assignments, so a repeated element
            // overwrites the earlier value.
            mObjectToParse.scrollEnabled = Boolean.parseBoolean(mStringBuilder.toString());

        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_SCROLL_AUTO_ENABLED)) {

            mObjectToParse.autoScrollEnabled = Boolean.parseBoolean(mStringBuilder.toString());

        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSCREEN_WRAP)) {

            mObjectToParse.wrapEnabled = Boolean.parseBoolean(mStringBuilder.toString());

        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_TEXT_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            mCustomTextField.mTextString = mStringBuilder.toString();
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_SIZE_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            // The size must be a float literal; for example, "24" gives 24.0f, and an empty
            // element throws NumberFormatException.
            mCustomTextField.mTextSize = Float.parseFloat(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_COLOR_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            // The colour is three space-separated floats, for example "1 0.5 0" giving red 1,
            // green 0.5 and blue 0.
            final String[] lrColorComponents = mStringBuilder.toString()
                    .split(" ");
            // Exactly one space must separate the values: "1  0.5 0" splits into four parts (one
            // empty) and is rejected, and a leading space adds an empty first part. Trailing
            // spaces are dropped by split, so "1 0.5 0 " still passes.
            if(lrColorComponents == null || lrColorComponents.length != 3) {
                throw new RuntimeException("Error parsing credits data file! (vec3 component load error)");
            }

            mCustomTextField.mRed = Float.parseFloat(lrColorComponents[0]);
            mCustomTextField.mGreen = Float.parseFloat(lrColorComponents[1]);
            mCustomTextField.mBlue = Float.parseFloat(lrColorComponents[2]);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_HAS_SHADOW_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            // THasShadow only sets the flag; shadow colour and offset are read from their own
            // elements whether or not it is true.
            mCustomTextField.mHasShadow = Boolean.parseBoolean(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_SHADOW_COLOR_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            final String[] lrColorComponents = mStringBuilder.toString()
                    .split(" ");
            if(lrColorComponents == null || lrColorComponents.length != 3) {
                throw new RuntimeException("Error parsing credits data file! (vec3 component load error)");
            }

            mCustomTextField.mSRed = Float.parseFloat(lrColorComponents[0]);
            mCustomTextField.mSGreen = Float.parseFloat(lrColorComponents[1]);
            mCustomTextField.mSBlue = Float.parseFloat(lrColorComponents[2]);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_SHADOW_OFFSET_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            final String[] lrColorComponents = mStringBuilder.toString()
                    .split(" ");
            // The offset needs exactly two values, for example "2 -2" for x 2 and y -2.
            if(lrColorComponents == null || lrColorComponents.length != 2) {
                throw new RuntimeException("Error parsing credits data file! (vec2 component load error)");
            }

            mCustomTextField.mShadowOffsetX = Float.parseFloat(lrColorComponents[0]);
            mCustomTextField.mShadowOffsetY = Float.parseFloat(lrColorComponents[1]);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_SPACING_ABOVE_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            mCustomTextField.mSpacingAbove = Float.parseFloat(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMTEXTFIELD_SPACING_BELOW_TAG)) {
            if(mCustomTextField == null) {
                throw new RuntimeException("Error parsing credits data file!");
            }
            mCustomTextField.mSpacingBelow = Float.parseFloat(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_TAG)) {
            // Sprite handling has no null check, so a TSprite child or closing tag before any
            // TSprite has opened adds null or throws NullPointerException.
            mObjectToParse.addSpriteField(this.mCustomSpriteField);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_USEMENUSPRITES_TAG)) {
            this.mCustomSpriteField.usesMenuGameTextures = Boolean.parseBoolean(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_SPRITEFILENAME_TAG)) {
            this.mCustomSpriteField.spriteFilename = mStringBuilder.toString();
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_SPRITENAME_TAG)) {
            this.mCustomSpriteField.spriteName = mStringBuilder.toString();
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_POSITION_TAG)) {
            // A sprite position uses the same two-value, single-space format as the shadow offset,
            // for example "0.5 0.25".
            final String[] lrColorComponents = mStringBuilder.toString()
                    .split(" ");
            if(lrColorComponents == null || lrColorComponents.length != 2) {
                throw new RuntimeException("Error parsing credits data file! (vec2 component load error)");
            }

            this.mCustomSpriteField.positionX = Float.parseFloat(lrColorComponents[0]);
            this.mCustomSpriteField.positionY = Float.parseFloat(lrColorComponents[1]);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_SIZE_TAG)) {
            // TSpriteSize is stored as a single scale factor, not as separate width and height
            // values.
            this.mCustomSpriteField.scale = Float.parseFloat(mStringBuilder.toString());
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_TINT_TAG)) {
            final String[] lrColorComponents = mStringBuilder.toString()
                    .split(" ");
            // The tint follows the text colour format: three floats, each separated by a single
            // space.
            if(lrColorComponents == null || lrColorComponents.length != 3) {
                throw new RuntimeException("Error parsing credits data file! (vec3 component load error)");
            }

            this.mCustomSpriteField.colorR = Float.parseFloat(lrColorComponents[0]);
            this.mCustomSpriteField.colorG = Float.parseFloat(lrColorComponents[1]);
            this.mCustomSpriteField.colorB = Float.parseFloat(lrColorComponents[2]);
        } else if (pLocalName.equals(CustomTextScreenXMLConstants.CUSTOMSPRITEFIELD_WRAPTEXT_TAG)) {
            // WrapText is a per-sprite flag, separate from the screen-wide WrapEnabled element
            // handled above.
            this.mCustomSpriteField.wrapText = Boolean.parseBoolean(mStringBuilder.toString());
        }
    }
}
