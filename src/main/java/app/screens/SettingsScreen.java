/*
 * Builds a settings screen: a title over a column of buttons that toggle stored music, sound and
 * notification preferences, open help, start renaming, send a contact mail, and start an
 * ad-removal purchase or restore. The constructor runs buildUi, which creates the widgets and
 * their click listeners, then layoutUi, which sizes them and places them on the stage. Each toggle
 * listener flips its Prefs value and rebuilds its label from the stored value. handleLogin swaps
 * the remove-ads button for a spacer after a successful "remove_ads" result, and back returns to
 * the parent screen.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import app.assets.AppInfo;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.table.ActionBar;

public class SettingsScreen extends BaseScreen {

	private TextButton soundButton;
	private TextButton musicButton;
	private TextButton renameButton;
	private TextButton contactButton;
	private TextButton removeAdsButton;
	private TextButton notificationsButton;
	private TextButton restorePurchasesButton;
	private TextButton helpButton;
	private Label titleLabel;
	private VerticalGroup buttonGroup;

	public SettingsScreen(BaseScreen parent) {
		super(parent.game);
		// Kept so that onBackPressed can return to the screen that opened this one.
		this.parentScreen = parent;
		// buildUi must run before layoutUi, because layoutUi adds the action bar and group that
		// buildUi creates.
		buildUi();
		layoutUi();
	}

	// Empty widget of a fixed size that keeps a slot free in the button column
	private Widget createSpacer(final float width, final float height) {
		// The anonymous subclass only reports the given size as its preferred size; pack then
		// applies that size to the widget.
		Widget spacer = new Widget() {

			@Override
			public float getPrefWidth() {
				return width;
			}

			@Override
			public float getPrefHeight() {
				return height;
			}
		};
		spacer.pack();
		return spacer;
	}

	@Override
	public void handleLogin(final HashMap data) {
		super.handleLogin(data);
		if (data != null) {
			// Both checks must pass: "success" must equal "1" and "value" must equal "remove_ads".
			// Any other map, or null, changes nothing beyond the superclass handling.
			if (data.containsKey("success") && ((String) data.get("success")).equals("1")) {
				if (data.containsKey("value") && ((String) data.get("value")).equals("remove_ads")) {
					if (game.platformServices != null) {
						game.platformServices.logEvent("remove_ads", null, false);
					}
					// A spacer the size of the music button is appended in place of the removed
					// button, so the column keeps the same number of slots.
					removeAdsButton.remove();
					buttonGroup.addActor(createSpacer(musicButton.getWidth(), musicButton.getHeight()));
					game.fullVersion = true;
				}
			}
		}
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.SETTINGS_SCREEN;
	}

	@Override
	public boolean onBackPressed() {
		SoundManager.playClick();

		changeScreen(parentScreen);
		return false;
	}

	@Override
	public void drawContent(Batch batch) {
		// The background covers the whole design area, so it is drawn without blending; blending
		// is switched back on so that later drawing with the same batch still blends.
		batch.disableBlending();
		batch.draw(game.gameAssets.resultBackground, 0, 0, this.designWidth, this.designHeight);
		batch.enableBlending();
	}

	@Override
	public void show() {
		super.show();
		if (actionBar != null) {
			// Runs each time the screen is shown, not just once, so the action bar panels start
			// from their reset state on every visit.
			actionBar.resetPanels();
		}
	}

	public void buildUi() {
		actionBar = new ActionBar(this);

		buttonGroup = new VerticalGroup();
		// With reverse(), the children are laid out last to first, so the music button, added
		// first, sits at the bottom and the two conditional slots sit at the top.
		buttonGroup.reverse();
		buttonGroup.space(20);
		Label.LabelStyle textStyle = new Label.LabelStyle(game.gameAssets.titleFont, Color.WHITE);

		titleLabel = new Label(Strings.get(LocalizedStrings.settingsLabel),
			textStyle);

		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		// Assigns the body font and uses that font's own colour object as the text colour.
		buttonStyle.fontColor = (buttonStyle.font = game.gameAssets.bodyFont).getColor();
		SpriteDrawable[] drawables = game.gameAssets.blueButtons[3];
		// Element 0 is the normal look and element 1 the pressed look.
		buttonStyle.up = drawables[0];
		buttonStyle.down = drawables[1];

		String buttonText = Strings.get(LocalizedStrings.musicLabel) + ": " + (Prefs.isMusicOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
		// This field holds the music toggle; soundButton below holds the sound toggle.
		musicButton = new TextButton(buttonText, buttonStyle);

		buttonText = Strings.get(LocalizedStrings.soundLabel) + ": " + (Prefs.isSoundOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
		soundButton = new TextButton(buttonText, buttonStyle);

		helpButton = new TextButton(Strings.get(LocalizedStrings.helpLabel), buttonStyle);
		renameButton = new TextButton(Strings.get(LocalizedStrings.changeNameLabel), buttonStyle);
		contactButton = new TextButton(Strings.get(LocalizedStrings.contactUsLabel), buttonStyle);
		removeAdsButton = new TextButton(Strings.get(LocalizedStrings.removeAdsLabel), buttonStyle);
		restorePurchasesButton = new TextButton(Strings.get(LocalizedStrings.restorePurchasesLabel), buttonStyle);
		// Only the horizontal font scale is reduced, so this label is narrowed but keeps its
		// height.
		restorePurchasesButton.getLabel().setFontScaleX(0.55f);

		buttonText = Strings.get(LocalizedStrings.notificationLabel) + ": " + (Prefs.isNotificationsOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
		notificationsButton = new TextButton(buttonText, buttonStyle);

		buttonGroup.addActor(musicButton);
		buttonGroup.addActor(soundButton);
		buttonGroup.addActor(helpButton);
		buttonGroup.addActor(renameButton);
		buttonGroup.addActor(contactButton);
		buttonGroup.addActor(notificationsButton);

		// Each branch of this check, and of the platform check below, adds exactly one child, so
		// the column always holds eight slots of button size.
		if (!game.fullVersion) {
			buttonGroup.addActor(removeAdsButton);
		} else {
			buttonGroup.addActor(createSpacer(musicButton.getWidth(), musicButton.getHeight()));
		}
		if (YatzyGame.platform == YatzyGame.Platform.IPHONE) {
			buttonGroup.addActor(restorePurchasesButton);
		} else {
			buttonGroup.addActor(createSpacer(musicButton.getWidth(), musicButton.getHeight()));
		}

		contactButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();

				if (game.platformServices != null) {
					// The mail body carries version, user name, stored internalID, device model
					// and OS. Nothing is sent when platformServices is null.
					String content = "\n---------------------" +
						"\n" + "application version: " + AppInfo.version +
						"\n" + "user name: " + Wallet.getInstance().getUserName() +
						"\n" + "gamehash: " + Prefs.getRawString("internalID") +
						"\n" + "device model: " + AppInfo.machineName +
						"\n" + "os version: " + AppInfo.osVersion;

					game.platformServices.sendEmail("support@studio.example", "Yatzy Golden Dice Game", content);
					game.platformServices.logEvent(getScreenType().toString() + "_btn_contact");
				}
			}
		});

		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();

				if (game.platformServices != null) {
					game.platformServices.openTutorial();
				}
				if (game.platformServices != null) {
					game.platformServices.logEvent(getScreenType().toString() + "_btn_help");
				}
			}
		});

		musicButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The preference is flipped first, so the label text and the play or stop choice
				// below both read the new stored value.
				Prefs.setMusic(!Prefs.isMusicOn());
				SoundManager.playClick();
				String buttonText = Strings.get(LocalizedStrings.musicLabel) + ": " + (Prefs.isMusicOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
				musicButton.setText(buttonText);

				if (Prefs.isMusicOn()) {
					SoundManager.playMusic(SoundManager.musicMain);
				} else {
					SoundManager.stopMusic(SoundManager.musicMain);
				}

				if (game.platformServices != null) {
					// The event name ends with the button's current localized label, so it changes
					// with the language and with the on or off state.
					game.platformServices.logEvent(getScreenType().toString() + "_btn_" + musicButton.getText().toString());
				}
			}
		});

		soundButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the stored flag changes here; nothing else is started or stopped, unlike
				// the music toggle.
				Prefs.setSound(!Prefs.isSoundOn());
				SoundManager.playClick();
				String buttonText = Strings.get(LocalizedStrings.soundLabel) + ": " + (Prefs.isSoundOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
				soundButton.setText(buttonText);

				if (game.platformServices != null) {
					game.platformServices.logEvent(getScreenType().toString() + "_btn_" + soundButton.getText().toString());
				}
			}
		});

		notificationsButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();
				Prefs.setNotifications(!Prefs.isNotificationsOn());
				String buttonText = Strings.get(LocalizedStrings.notificationLabel) + ": " + (Prefs.isNotificationsOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel));
				notificationsButton.setText(buttonText);
				if (game.platformServices != null) {
					// This event name has no "_btn_" part and ends with the rebuilt localized
					// label.
					game.platformServices.logEvent(getScreenType().toString() + "_" + buttonText);
				}
			}
		});

		renameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();

				// The new screen gets this screen as its parent; the name popup is opened on it
				// only after the screen switch.
				HeaderScreen userScreen = new HeaderScreen(self(), ActionBar.PanelKind.USER);
				changeScreen(userScreen);
				PopupScreen.showPopup(userScreen, true, null, null, null, PopupScreen.PopupKind.ENTER_NAME, null, null);

				if (game.platformServices != null) {
					game.platformServices.logEvent(getScreenType().toString() + "_btn_rename");
				}
			}
		});

		removeAdsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();

				PurchaseManager p = game.purchases;
				if (p != null) {
					// Only the purchase request starts here; removing the button and setting
					// fullVersion happen in handleLogin, not in this listener.
					p.purchase(YatzyGame.removeAdsSku);
				}
				if (game.platformServices != null) {
					game.platformServices.logEvent(getScreenType().toString() + "_btn_remove_ads");
				}
			}
		});
		restorePurchasesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();

				PurchaseManager p = game.purchases;
				if (p != null) {
					p.purchaseRestore();
				}
				if (game.platformServices != null) {
					game.platformServices.logEvent(getScreenType().toString() + "_btn_restore");
				}
			}
		});
	}

	public void layoutUi() {
		stage.addActor(actionBar);

		// Packing first gives the group its preferred size, which the centring arithmetic below
		// depends on.
		buttonGroup.pack();

		// Align.bottom puts the label's bottom centre at this point, which leaves a gap of half
		// the title height above the action bar.
		titleLabel.setPosition(designWidth / 2, actionBar.getY() + actionBar.getHeight() + titleLabel.getHeight() / 2, Align.bottom);

		float top = titleLabel.getY(Align.top);

		// Centres the group between the title's top and a margin of one title height below
		// designHeight. For example, with designHeight 1280, bar top 100, title height 60 and
		// group height 800, the title spans 130 to 190 and y = 190 + (1280 - 190 - 60 - 800) / 2 =
		// 305, which leaves 115 free below and above the group.
		buttonGroup.setPosition((designWidth - buttonGroup.getWidth()) / 2, top + (designHeight - top - titleLabel.getHeight() - buttonGroup.getHeight()) / 2);

		stage.addActor(titleLabel);
		stage.addActor(buttonGroup);
	}
}
