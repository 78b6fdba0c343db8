/*
 * Lists the upgradeable components of the vehicle chosen in the game options as slider entries and
 * lets the player spend coins to raise their levels. The constructor adds one entry for each
 * component that has more than one level, plus a Back / Get Coins / Next button row. Every click
 * arrives in onClick by entry ID: the center button and a tap on the slider open either the store,
 * an info dialog or an UpgradeConfirmationDialog that receives this screen as its IUpgradableItem.
 * attemptToUnlock performs the purchase, debits coins and relabels the center button.
 * mKeyInputTimer debounces clicks, and any accepted click resets it.
 */
package com.almefen.sledracing.screenmanager.screens;

import com.almefen.ruselibrary.screenmanager.dialogs.ConfirmationDialog;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.HelpDialogScreen;
import com.almefen.ruselibrary.screenmanager.dialogs.InfoDialogScreen;
import com.almefen.ruselibrary.screenmanager.docks.SliderNavigationAid;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.LoadingAdScreen;
import com.almefen.ruselibrary.screenmanager.screens.SliderMenuScreen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.dialogs.IUpgradableItem;
import com.almefen.sledracing.screenmanager.dialogs.UpgradeConfirmationDialog;
import com.almefen.sledracing.screenmanager.docks.DockPanels;
import com.almefen.sledracing.screenmanager.game.UpgradeableItemSliderEntry;
import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.components.BodyStrengthComponent;
import com.almefen.sledracing.vehicle.components.EngineComponent;
import com.almefen.sledracing.vehicle.components.FuelSizeComponent;
import com.almefen.sledracing.vehicle.components.PlayerWeightComponent;
import com.almefen.sledracing.vehicle.components.RailsComponent;
import com.almefen.sledracing.vehicle.components.SuspensionComponent;
import com.almefen.sledracing.vehicle.components.TireComponent;
import com.almefen.sledracing.vehicle.components.TurnPowerComponent;
import com.almefen.sledracing.vehicle.components.VehicleWeightComponent;

import org.andengine.entity.scene.Scene;

public class UpgradeSelectScreen extends SliderMenuScreen implements IUpgradableItem
{
   /**
    * Source of the coin balance, read on every affordability check and debited in attemptToUnlock.
    */
   private PlayerProfile mPlayerProfile;
   /**
    * Captured once from the game options in the constructor; its component coordinators back every
    * slider entry.
    */
   private VehicleDefinition mSelectedVehicleDefinition;

   /**
    * Its label is switched between "Upgrade" and "Get Coins" by newEntrySelected, but both labels
    * raise CENTER_BUTTON_CLICKED.
    */
   private OrderedMenuEntry mCenterButton;
   private OrderedMenuEntry mRightButton;

   private SliderNavigationAid mNavigationAid;

   private static final String TAG = "UpgradeSelectScreen";

   /**
    * Last goto-store dialog opened, kept so the Yes and No handlers can close it; null until the
    * first coin shortfall.
    */
   private ConfirmationDialog mGotoStoreDialog;

   public UpgradeSelectScreen(GameScreenManager pScreenManager)
   {
      super(pScreenManager, "Upgrades");
      mPlayerProfile = pScreenManager.playerProfile();
      mEnableAdvertisements = true;
      DisplayTitleBar = true;
      DisplayFooter = false;

      // Assumes the manager's options object is a GameOptions; any other type fails this cast.
      GameOptions lOptions = (GameOptions) pScreenManager.gameOptions();
      mSelectedVehicleDefinition = lOptions.vehicleDefinition;

      // A component with one level cannot be upgraded, so it gets no entry. The order of these
      // checks fixes slider order: if rails has only one level, the fuel entry sits at index 1
      // right after engine.
      if(mSelectedVehicleDefinition.engineComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<EngineComponent> lEngineEntry = new UpgradeableItemSliderEntry<EngineComponent>(0, mSelectedVehicleDefinition.engineComponentCoord);
         sliderEntries().add(lEngineEntry);
      }
      if(mSelectedVehicleDefinition.railComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<RailsComponent> lRailsEntry = new UpgradeableItemSliderEntry<RailsComponent>(0, mSelectedVehicleDefinition.railComponentCoord);
         sliderEntries().add(lRailsEntry);
      }
      if(mSelectedVehicleDefinition.fuelSizeComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<FuelSizeComponent> lFuelEntry = new UpgradeableItemSliderEntry<FuelSizeComponent>(0, mSelectedVehicleDefinition.fuelSizeComponentCoord);
         sliderEntries().add(lFuelEntry);
      }
      if(mSelectedVehicleDefinition.suspensionComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<SuspensionComponent> lSuspensionEntry = new UpgradeableItemSliderEntry<SuspensionComponent>(0, mSelectedVehicleDefinition.suspensionComponentCoord);
         sliderEntries().add(lSuspensionEntry);
      }
      if(mSelectedVehicleDefinition.tireComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<TireComponent> lTiresEntry = new UpgradeableItemSliderEntry<TireComponent>(0, mSelectedVehicleDefinition.tireComponentCoord);
         sliderEntries().add(lTiresEntry);
      }
      if(mSelectedVehicleDefinition.turnPowerComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<TurnPowerComponent> lAirControlEntry = new UpgradeableItemSliderEntry<TurnPowerComponent>(0, mSelectedVehicleDefinition.turnPowerComponentCoord);
         sliderEntries().add(lAirControlEntry);
      }
      if(mSelectedVehicleDefinition.bodyStrengthComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<BodyStrengthComponent> lBodyStrengthEntry = new UpgradeableItemSliderEntry<BodyStrengthComponent>(0, mSelectedVehicleDefinition.bodyStrengthComponentCoord);
         sliderEntries().add(lBodyStrengthEntry);
      }
      if(mSelectedVehicleDefinition.vehicleWeightComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<VehicleWeightComponent> lVehicleWeightEntry = new UpgradeableItemSliderEntry<VehicleWeightComponent>(0, mSelectedVehicleDefinition.vehicleWeightComponentCoord);
         sliderEntries().add(lVehicleWeightEntry);
      }
      if(mSelectedVehicleDefinition.playerWeightComponentCoord.maxLevels() > 1)
      {
         UpgradeableItemSliderEntry<PlayerWeightComponent> lPlayerWeightEntry = new UpgradeableItemSliderEntry<PlayerWeightComponent>(0, mSelectedVehicleDefinition.playerWeightComponentCoord);
         sliderEntries().add(lPlayerWeightEntry);
      }

      // The three buttons share one group so they sit together as a single menu entry.
      MenuEntryGroup lButtonGroup = new MenuEntryGroup(this);
      OrderedMenuEntry lBack = new OrderedMenuEntry(this, "Back", OrderedMenuEntry.ButtonSize.Small);
      mCenterButton = new OrderedMenuEntry(this, "Get Coins", OrderedMenuEntry.ButtonSize.Small);
      mRightButton = new OrderedMenuEntry(this, "Next", OrderedMenuEntry.ButtonSize.Small);

      lBack.registerClickListener(this, LEFT_BUTTON_CLICKED);
      mCenterButton.registerClickListener(this, CENTER_BUTTON_CLICKED);  // unlock || not enough money to goto store
      mRightButton.registerClickListener(this, RIGHT_BUTTON_CLICKED);

      lButtonGroup.addEntry(lBack);
      lButtonGroup.addEntry(mCenterButton);
      lButtonGroup.addEntry(mRightButton);
      menuEntries().add(lButtonGroup);

      setSliderIndex(0); 
      // Built after the entries exist; its resources, updates and scene attachment follow this
      // screen through the overrides below.
      mNavigationAid = new SliderNavigationAid(this);
   }

   @Override
   public void onCreateResources()
   {
      super.onCreateResources();
      // Next is disabled once the base resources exist; this class never enables it again.
      mRightButton.disableEntry();
      mNavigationAid.onCreateResources(mScreenManager);
   }

   @Override
   public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup)
   {
      super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
      // Advances the navigation aid each frame after the base slider has updated.
      mNavigationAid.onUpdate(pGameTime);
   }

   @Override
   protected void attachToSceneGraph()
   {
      super.attachToSceneGraph();
      // Attached to the same menu HUD scene that newEntrySelected uses for the center button.
      mNavigationAid.attachToSceneGraph(mScreenManager.menuHUDScene());
   }

   @Override
   protected void detachFromSceneGraph()
   {
      super.detachFromSceneGraph();
      mNavigationAid.detachFromSceneGraph();
   }

   @Override
   public void onClick(int pEntryID)
   {
      // Clicks arriving while the debounce timer is still positive are dropped entirely.
      if(mKeyInputTimer <= 0.0f)
      {
         switch(pEntryID)
         {
            case LEFT_BUTTON_CLICKED: // back
               exitScreen();
               break;
            case CENTER_BUTTON_CLICKED: //upgrade or purchase coins
               // Assumes the selected entry is an UpgradeableItemSliderEntry, which holds for
               // every entry the constructor adds.
               UpgradeableItemSliderEntry<?> lEntry0 = (UpgradeableItemSliderEntry<?>) sliderEntries().get(mSelectSliderEntry);
               int lUpgradeCost0 = lEntry0.price();

               if(mKeyInputTimer <= 0.0f)
               {
                  // A zero or negative price and a shortfall both open the store. With price 500,
                  // 300 coins lead to the store, while 600 coins open the confirmation dialog.
                  if(lUpgradeCost0 <= 0)
                  {
                     mScreenManager.addScreen(new StoreScreen((GameScreenManager)mScreenManager), true);
                  }
                  else if(lUpgradeCost0 > mPlayerProfile.coins())
                  {
                     mScreenManager.addScreen(new StoreScreen((GameScreenManager)mScreenManager), true);
                  }
                  else
                  {
                     // The dialog is given this screen as its IUpgradableItem together with the
                     // entry to buy.
                     UpgradeConfirmationDialog lConfirmationDialog = new UpgradeConfirmationDialog(mScreenManager, this, lEntry0);
                     lConfirmationDialog.setIcon(DialogBase.ICON_TYPE.Question);
                     mScreenManager.addScreen(lConfirmationDialog, true);
                  }
                  mKeyInputTimer = KEYINPUT_TIMER;
               }
               break;
            case RIGHT_BUTTON_CLICKED: // next - go to game
               // Starts the game world behind a loading-ad screen.
               LoadingAdScreen.load(mScreenManager, true, new GameWorld(mScreenManager));
               break;
            case SCREEN_BUTTON_CLICKED: // upgrade
            {
               // Guards the cast below with an explicit message rather than a ClassCastException.
               if(!(sliderEntries().get(mSelectSliderEntry) instanceof UpgradeableItemSliderEntry))
               {
                  throw new RuntimeException("Slider Entry not an upgradeableItemEntry instance");
               }
               UpgradeableItemSliderEntry<?> lEntry = (UpgradeableItemSliderEntry<?>) sliderEntries().get(mSelectSliderEntry);
               int lUpgradeCost = lEntry.price();
               // Unlike the center button, a non-positive price here explains the entry is at its
               // maximum instead of opening the store.
               if(lUpgradeCost <= 0)
               {
                  InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, this, "Info", "You have already upgraded this\nvehicle component to its maximum.\n",
                        "Okay");
                  lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
                  mScreenManager.addScreen(lInfoDialog, true);
               }
               else if(lUpgradeCost > mPlayerProfile.coins())
               {
                  if(mKeyInputTimer <= 0.0f)
                  {
                     // The shortfall is cost minus balance: a 500-coin upgrade with 320 coins says
                     // 180 more coins are needed.
                     String lHelpText = "You do not have enough coins to perform\nthis upgrade.  You need " + (lUpgradeCost - mPlayerProfile.coins())
                           + " more coins.\n\nWould you like to visit the store?\n ";
                     mGotoStoreDialog = new ConfirmationDialog(mScreenManager, this, "Goto Store?", lHelpText, "Yes", "No");
                     mGotoStoreDialog.setIcon(DialogBase.ICON_TYPE.GotoStore);
                     // Routes the dialog's Yes and No back into this onClick under their own IDs.
                     mGotoStoreDialog.confirmEntry().registerClickListener(this, CONFIMATION_GOTOSTORE_YES);
                     mGotoStoreDialog.cancelEntry().registerClickListener(this, CONFIMATION_GOTOSTORE_NO);
                     mScreenManager.addScreen(mGotoStoreDialog, true);
                     mKeyInputTimer = KEYINPUT_TIMER;
                  }
                  // Leaves the switch early; the timer is still reset after it.
                  break;
               }
               else
               {
                  UpgradeConfirmationDialog lConfirmationDialog = new UpgradeConfirmationDialog(mScreenManager, this, lEntry);
                  lConfirmationDialog.setIcon(DialogBase.ICON_TYPE.Question);
                  mScreenManager.addScreen(lConfirmationDialog, true);
               }
               break;
            }
            case CONFIMATION_GOTOSTORE_YES: // upgrade || go to store - store
               // Closes the prompt unless it is already closing, so exitScreen is not requested
               // twice.
               if(mGotoStoreDialog != null && !mGotoStoreDialog.isExiting())
               {
                  mGotoStoreDialog.exitScreen();
               }
               if(mKeyInputTimer <= 0.0f)
               {
                  mScreenManager.addScreen(new StoreScreen((GameScreenManager)mScreenManager), true);
                  mKeyInputTimer = KEYINPUT_TIMER;
               }
               break;
            // Only closes the prompt; no store or upgrade follows.
            case CONFIMATION_GOTOSTORE_NO: // go to store - cancel
               if(mGotoStoreDialog != null && !mGotoStoreDialog.isExiting())
               {
                  mGotoStoreDialog.exitScreen();
               }
               break;
            default:
               break;
         }
         // Reset after every accepted click, including IDs that match no case.
         mKeyInputTimer = KEYINPUT_TIMER;
      }
   }

   @Override
   protected void newEntrySelected(int pNewEntryIndex)
   {
      // With no slider entries nothing happens and the center button keeps its current label and
      // state.
      if(sliderEntries().size() != 0)
      {
         if(pNewEntryIndex < 0 || pNewEntryIndex >= sliderEntries().size())
         {
            throw new RuntimeException("New SliderEntryIndex is out of bounds : " + pNewEntryIndex + " of [" + sliderEntries().size() + "]");
         }
         // The cast relies on every slider entry being an UpgradeableItemSliderEntry.
         UpgradeableItemSliderEntry<?> lSelectedSlider = (UpgradeableItemSliderEntry<?>) sliderEntries().get(pNewEntryIndex);
         Scene lScene = mScreenManager.menuHUDScene();
         // "Upgrade" needs both affordability and a level left. A maxed entry with price 0 passes
         // the coin test but fails the level test, so it shows "Get Coins". Both branches
         // reactivate, attach and enable the button.
         if(lSelectedSlider.price() <= mPlayerProfile.coins() && lSelectedSlider.currentLevel() < lSelectedSlider.maxLevel())
         {
            mCenterButton.setText("Upgrade");
            mCenterButton.active(true);
            mCenterButton.attachToSceneGraph(lScene);
            mCenterButton.enableEntry();
         }
         else
         {
            mCenterButton.setText("Get Coins");
            mCenterButton.active(true);
            mCenterButton.attachToSceneGraph(lScene);
            mCenterButton.enableEntry();
         }
      }
   }

   @Override
   public String toString()
   {
      return "UpgradeScreen";
   }

   @Override
   public void helpButtonPressed()
   {
      super.helpButtonPressed();
      HelpDialogScreen lNewHelpScreen = new HelpDialogScreen(mScreenManager, this, "Sled Upgrades", "This is where you can upgrade your vehicles.\n\n"
            + "Upgraded vehicles offer better stability and\n" + "performance for bigger jumps and more\n" + "insane stunts!\n ", "Got It!");
      lNewHelpScreen.setIcon(DialogBase.ICON_TYPE.Exclamation);
      mScreenManager.addScreen(lNewHelpScreen, false);
   }

   @Override
   public void attemptToUnlock(UpgradeableItemSliderEntry<?> pUpgradeableItemSliderEntry)
   {
      // Coins are spent only when upgradeComponent reports success, and the price is read before
      // refreshValues so the charge is for the level just bought.
      if(pUpgradeableItemSliderEntry.coordObject().upgradeComponent(mScreenManager.context()))
      {
         mPlayerProfile.spendCoins(pUpgradeableItemSliderEntry.price());
         SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_GAME_UNLOCK);
      }
      // Runs whether or not the upgrade succeeded, then recomputes the center button for the
      // entry's new price and level.
      pUpgradeableItemSliderEntry.refreshValues();
      newEntrySelected(mSelectSliderEntry);
      // Stops slider motion and clears pending input after the purchase.
      mSliderVelocity = 0.0f;
      mScreenManager.inputState().resetState();

      // Lets the vehicle definition recount its upgrades after the component change.
      mSelectedVehicleDefinition.refreshUpgradeCounter();
   }

   @Override
   protected void onScreenGainedFocus()
   {
      super.onScreenGainedFocus();
      // Each dock panel is looked up and checked for null first, since the dock may not contain
      // it.
      if(mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK)!=null)
      {
         // The options dock is hidden exactly when DisplayLeftDock is false.
         mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK).setHidden(!DisplayLeftDock);
      }
      if(mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK)!=null)
      {
         // This expression equals !DisplayRightDock, so panel 2 follows the right-dock flag.
         mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK).setHidden(!DisplayRightDock?true:false);  
      }

   }
}
