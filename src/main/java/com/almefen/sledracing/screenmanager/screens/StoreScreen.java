/*
 * Builds the in-game store as a vertical slider menu of eight purchasable entries: ad removal,
 * fast-track progress and six coin packs. The constructor creates each entry, registers this
 * screen as its click listener with an integer ID, and adds it to the slider. The base class calls
 * onClick with that ID, and onClick maps it to a product string passed to the store helper. The
 * inherited mKeyInputTimer field gates every purchase and exit. onUpdate polls the player profile
 * each frame to mark entries the player already owns. The navigation aid's resource, update and
 * scene-graph calls follow the screen's own, each made after the matching super call.
 */
package com.almefen.sledracing.screenmanager.screens;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.HelpDialogScreen;
import com.almefen.ruselibrary.screenmanager.docks.SliderNavigationAid;
import com.almefen.ruselibrary.screenmanager.screens.SliderMenuScreenVertical;
import com.almefen.ruselibrary.store.BaseStore;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.docks.DockPanels;
import com.almefen.sledracing.screenmanager.game.StoreItemSliderEntry;

/**
 * Holds the profile and store references for the screen's whole life; it never re-reads them after
 * construction.
 */
public class StoreScreen extends SliderMenuScreenVertical {
    private static final String TAG = "StoreHelper";
    /**
     * IDs 100 and 201 to 204 sit outside the 0 to 7 range used by the slider entries, so the
     * switch cases in onClick never overlap.
     */
    private static final int BUTTON_MENU_BACK = 100;
    private static final int BUTTON_MENU_TEST_PURCHASED = 201;
    private static final int BUTTON_MENU_TEST_CANCELED = 202;
    private static final int BUTTON_MENU_TEST_REFUNDED = 203;
    private static final int BUTTON_MENU_TEST_UNAVAILABLE = 204;

    private PlayerProfile mPlayerProfile;
    private BaseStore mStore;
    private SliderNavigationAid mNavigationAid;

    private StoreItemSliderEntry mDisableAdsButton;
    private StoreItemSliderEntry mFastTrackButton;

    /**
     * Value the inherited mKeyInputTimer is set to after each accepted click; further clicks are
     * ignored until that timer is zero or below.
     */
    private static final int KEYINPUT_TIMER = 500;
    /**
     * Coin pack IDs are not consecutive (0, 1, 2, 5, 6, 7) because 3 and 4 are taken by the two
     * managed items below; each ID only has to be unique within onClick.
     */
    private static final int BUTTON_MENU_COINS0 = 0;
    private static final int BUTTON_MENU_COINS1 = 1;
    private static final int BUTTON_MENU_COINS2 = 2;
    private static final int BUTTON_MENU_COINS3 = 5;
    private static final int BUTTON_MENU_COINS4 = 6;
    private static final int BUTTON_MENU_COINS5 = 7;
    private static final int BUTTON_MENU_DISABLE_ADS = 3;
    private static final int BUTTON_MENU_DOUBLE_COINS = 4;

    public StoreScreen(GameScreenManager pScreenManager) {
        super(pScreenManager, "Store");
        mPlayerProfile = pScreenManager.playerProfile();

        // The cast assumes the manager's context is a RuseActivity; any other context type throws
        // ClassCastException here.
        RuseActivity activity = (RuseActivity)pScreenManager.context();
        mStore = activity.storeHelper();

        mEnableAdvertisements = true;
        DisplayTitleBar = true;

        DisplayFooter = false;
        mHideHelpButton = false;

        // The float argument is the price value handed to the entry for display; it plays no part
        // in the purchase call.
        mDisableAdsButton = new StoreItemSliderEntry(this, "Disable Ads", 0.59f, "texItemNoAds.png");
        mFastTrackButton = new StoreItemSliderEntry(this, "Fast track Progress", 1.09f, "texItemFastTrack.png");

        StoreItemSliderEntry coinPack100k = new StoreItemSliderEntry(this, "100,000 Coin Pack", 0.79f, "texItemCoinPack.png");
        StoreItemSliderEntry coinPack200k = new StoreItemSliderEntry(this, "200,000 Coin Pack", 1.39f, "texItemCoinPack.png");
        StoreItemSliderEntry coinPack400k = new StoreItemSliderEntry(this, "400,000 Coin Pack", 2.49f, "texItemCoinPack.png");
        StoreItemSliderEntry coinPack800k = new StoreItemSliderEntry(this, "800,000 Coin Pack", 4.49f, "texItemCoinPack.png");
        StoreItemSliderEntry coinPack1600k = new StoreItemSliderEntry(this, "1,600,000 Coin Pack", 8.39f, "texItemCoinPack.png");
        StoreItemSliderEntry coinPack2500k = new StoreItemSliderEntry(this, "2,500,000 Coin Pack", 12.99f, "texItemCoinPack.png");

        // The ID given here is the value passed back to onClick, so changing a constant here also
        // changes which onClick case handles this entry.
        mDisableAdsButton.registerClickListener(this, BUTTON_MENU_DISABLE_ADS);
        mFastTrackButton.registerClickListener(this, BUTTON_MENU_DOUBLE_COINS);
        coinPack100k.registerClickListener(this, BUTTON_MENU_COINS0);
        coinPack200k.registerClickListener(this, BUTTON_MENU_COINS1);
        coinPack400k.registerClickListener(this, BUTTON_MENU_COINS2);
        coinPack800k.registerClickListener(this, BUTTON_MENU_COINS3);
        coinPack1600k.registerClickListener(this, BUTTON_MENU_COINS4);
        coinPack2500k.registerClickListener(this, BUTTON_MENU_COINS5);

        mDisableAdsButton.descriptionText("+ Removes all advertisements");
        mFastTrackButton.descriptionText("+ All in-game coins have double value!\n" +
                "+ Removes all advertisements");
        coinPack100k.descriptionText("+ Adds 100,000 coins to your profile!\n" +
                "+ Removes all advertisements");
        coinPack200k.descriptionText("+ Adds 200,000 coins to your profile!\n" +
                "+ Removes all advertisements");
        coinPack400k.descriptionText("+ Adds 400,000 coins to your profile!\n" +
                "+ Removes all advertisements");
        coinPack800k.descriptionText("+ Adds 800,000 coins to your profile!\n" +
                "+ Removes all advertisements");
        coinPack1600k.descriptionText("+ Adds 1,200,000 coins to your profile!\n" +
                "+ Removes all advertisements\n\n+ Enough to unlock all vehicles and levels (not uprades)");
        coinPack2500k.descriptionText("+ Adds 2,200,000 coins to your profile!\n" +
                "+ Removes all advertisements\n\n+ Enough to unlock all vehicles, levels and upgrades!");

        // The order of these adds sets the slider order, so index 0 is Disable Ads and the coin
        // packs follow from smallest to largest.
        sliderEntries().add(mDisableAdsButton);
        sliderEntries().add(mFastTrackButton);
        sliderEntries().add(coinPack100k);
        sliderEntries().add(coinPack200k);
        sliderEntries().add(coinPack400k);
        sliderEntries().add(coinPack800k);
        sliderEntries().add(coinPack1600k);
        sliderEntries().add(coinPack2500k);

        mNavigationAid = new SliderNavigationAid(this);

        createBackButton();

        // Starts the selection on the first entry, Disable Ads.
        setSliderIndex(0);
    }

    // load the screen's resources, including those of the navigation aid
    @Override
    public void onCreateResources() {
        // Base resources load before the aid's, matching the super-first order used throughout the
        // class.
        super.onCreateResources();
        mNavigationAid.onCreateResources(mScreenManager);
    }

    // update logic for this screen
    public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup) {
        super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
        // The aid is updated after the base slider each frame, so it sees the slider state for the
        // current frame.
        mNavigationAid.onUpdate(pGameTime);

        // check if items are already owned
        if (mDisableAdsButton != null)
            if (mPlayerProfile.hasPaidForAdFree())
                mDisableAdsButton.alreadyOwned(true);
        // The owned flags are only ever set to true here, never cleared. Once the profile reports
        // a purchase, the entry stays marked for the rest of this screen's life.
        if (mFastTrackButton != null)
            if (mPlayerProfile.hasPaidForFastTrack())
                mFastTrackButton.alreadyOwned(true);
    }

    // respond to a menu entry being clicked on a slider-style menu
    public void onClick(int pEntryID) {
        if (mStore == null) {}
        // Every case checks mKeyInputTimer before acting, so a double tap within the timer window
        // triggers one purchase, not two. IDs with no case, as with the missing default, are
        // ignored.
        switch(pEntryID) {
            case BUTTON_MENU_COINS0:
                // Coin packs go through purchaseUnManaged, while ad removal and fast track go
                // through purchaseManaged; the product string is the only other difference between
                // cases.
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_0");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_COINS1:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_1");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_COINS2:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_2");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_COINS3:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_3");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_COINS4:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_4");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_COINS5:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseUnManaged("coin_pack_5");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_DISABLE_ADS:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseManaged("ad_free_product");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_DOUBLE_COINS:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseManaged("fast_track_progress");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_TEST_PURCHASED:
                if (mKeyInputTimer <= 0) {
                    // These product strings are the reserved static test IDs of Google Play in-app
                    // billing, each giving a fixed response.
                    mStore.purchaseManaged("android.test.purchased");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_TEST_CANCELED:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseManaged("android.test.canceled");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_TEST_REFUNDED:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseManaged("android.test.refunded");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            case BUTTON_MENU_TEST_UNAVAILABLE:
                if (mKeyInputTimer <= 0) {
                    mStore.purchaseManaged("android.test.item_unavailable");
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
            // Both ID 100 and ID 995 lead to exitScreen, under the same timer gate as purchases.
            case BUTTON_MENU_BACK:
            case 995:
                if (mKeyInputTimer <= 0) {
                    exitScreen();
                    mKeyInputTimer = KEYINPUT_TIMER;
                }
                break;
        }
    }

    // the user is viewing the store and has hit the help button
    public void helpButtonPressed() {
        // The dialog gets this screen as its parent along with a title, body text and a single
        // button label.
        HelpDialogScreen helpScreen = new HelpDialogScreen(
                mScreenManager, this,
                "In-Game Store",
                "Here we offer you the chance to purchase extra\n" +
                        "coins and items to fast track your progress in\n" +
                        "the game.\n" +
                        "Coins can be used in-game to unlock levels,\n" +
                        "upgrades and extra vehicles.\n ",
                "Okay");
        helpScreen.setIcon(DialogBase.ICON_TYPE.GotoStore);
        // The dialog is pushed on top of the store through the screen manager and does not replace
        // it.
        mScreenManager.addScreen(helpScreen, false);
    }

    @Override
    protected void attachToSceneGraph() {
        // The base scene graph is attached first, then the navigation aid is added to the menu HUD
        // scene, and last the manager's top entity is re-attached so it is the most recently
        // attached.
        super.attachToSceneGraph();
        mNavigationAid.attachToSceneGraph(mScreenManager.menuHUDScene());
        mScreenManager.reAttachTopEntity();
    }

    @Override
    protected void detachFromSceneGraph() {
        // Mirrors attachToSceneGraph in reverse; the top entity is not touched on detach.
        super.detachFromSceneGraph();
        mNavigationAid.detachFromSceneGraph();
    }

    /**
     * Left empty on purpose, so changing the selected entry triggers no extra work on this screen.
     */
    @Override
    protected void newEntrySelected(int pNewEntryIndex) {
    }

    @Override
    protected void onScreenGainedFocus() {
        // The super call runs before the dock panels are shown or hidden, so these two flags are
        // applied after any focus handling in the base class.
        super.onScreenGainedFocus();
        // Panels 1 and 2 may be absent from the dock, so each is null-checked. When present, panel 1
        // is hidden exactly when DisplayLeftDock is false and panel 2 when DisplayRightDock is false.
        if (mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK) != null)
            mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK).setHidden(!DisplayLeftDock);
        if (mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK) != null)
            mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK).setHidden(!DisplayRightDock);
    }
}
