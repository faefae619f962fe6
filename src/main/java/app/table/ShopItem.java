/*
 * Shop entry drawn as a plate with two columns: an icon column and a text column holding a title
 * and a state label. The first constructor builds the fixed rate entry. The second reads shop
 * json, builds a PlayerRecord when resources are listed, and then lays out by source: IAP items
 * show a local price or an offer countdown, ITEMS show a price or an owned/selected state taken
 * from Prefs, and RATE from json gets no layout. Clicks play a sound and call the abstract
 * onItemClicked, while setSelected updates purchaseState, the state label and the stored cup or
 * dice choice. Offers count down in act and remove themselves at zero.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.PlayerRecord;
import app.localization.LocalizedStrings;
import app.localization.Strings;

/**
 * Represents a selectable/purchasable entry in shop sections.
 */
public abstract class ShopItem extends HorizontalGroup {
	/** Bundle contents, set when the item data lists resources. */
	public PlayerRecord offer;
	
	/** Item type key from the json data. */
	public String type;
	/** Determines the item's price. */
	public float price;
	/** Sale marker; non-empty when the item is on sale. */
	public String saleText;
	/** Determines the text shown in the display. */
	public String description;
	/** Determines the item's title. */
	public String title;
	/** Where the item comes from, which decides its layout. */
	public ItemSource mode;
	/** Defines the item id in iap, if needed. */
	public String iapId;
	/** Represents the local price, as extracted from iap. */
	public String localPrice;
	/** Represents the state of the item, regarding whether it is not bought yet, bought and selected. */
	public PurchaseState purchaseState;
	/** Shows the item count for multi item bundle. */
	public int count;

	/** Defines which cup/dice icon id it is. */
	public int iconId;
	/** The kind of resource this item represents. */
	public ResourceType resourceType;

	/** Handles the item click. */
	private ClickListener clickListener;

	private YatzyGame game;

	/**
	 * Seconds since act last refreshed the offer countdown label.
	 */
	private float elapsed;

	/**
	 * Wall-clock milliseconds at which an offer ends, from json timeleft added to the time of
	 * construction; 0 when timeleft is absent.
	 */
	public long endTime;
	
	/**
	 * Position of this item among slotCount items; positionChanged turns these into the marker
	 * offset.
	 */
	public int slotIndex, slotCount;
	public float markerX, markerY;
	public Label stateLabel;
	
	public enum ItemSource {
		IAP,	// items that come from iap
		ITEMS,	// cup and dice items
		RATE; // the special bundle for rating the game
	}	
	
	/**
	 * An enumeration to reference purchases.
	 */
	public enum PurchaseState {
		/** Item is not bought yet. */
		NOT_BUY, 
		/** Item is bought, but is not selected. */
		BUY, 
		/** Item is purchased and active. */
		SELECTED 
	}

	/**
	 * The kind of resource an item gives.
	 */
	public enum ResourceType {
		/** The purchase item is a single dice type. */
		DICES, 
		/** The purchase item is a single cup type. */
		CUPS, 
		/** The itemref affects the chip count. */
		CHIPS,	
		/**
		 * ADDROLLS comes from the type "addrolls". OFFER is set for any other IAP type and for
		 * ITEMS types starting with "offer".
		 */
		ADDROLLS,
		OFFER
	}
	
	/**
	 * Builds the rate entry without json. game and title must be assigned before buildRateLayout,
	 * which reads both.
	 */
	public ShopItem(YatzyGame game, int slotIndex, int slotCount) {
		setTouchable(Touchable.enabled);
		setWidth(game.gameAssets.betPlatesBig[0].getWidth());
		setHeight(game.gameAssets.betPlatesBig[0].getHeight());
		
		this.game = game;
		this.slotIndex = slotIndex;
		this.slotCount = slotCount;
		
		this.mode = ItemSource.RATE;
		this.description = "";
		this.iapId = "";
		this.type = "";
		this.title = Strings.get(LocalizedStrings.rateUsLabel);
		this.saleText = "";
				
		buildRateLayout();

		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();
				onItemClicked(ShopItem.this);
			}
		};
		addListener(clickListener);
		
		// positionChanged only fires when the position changes, so it is called here to initialise
		// markerX and markerY.
		positionChanged();
	}	
	
	/**
	 * Builds an item from shop json. A JSONException, from a missing or mistyped field, is passed
	 * to the caller.
	 */
	public ShopItem(YatzyGame game, JSONObject data, ItemSource source, int slotIndex, int slotCount) throws JSONException {
		setTouchable(Touchable.enabled);
		setWidth(game.gameAssets.betPlatesBig[0].getWidth());
		setHeight(game.gameAssets.betPlatesBig[0].getHeight());
		
		this.game = game;
		this.slotCount = slotCount;
		this.slotIndex = slotIndex;
			
		this.mode = source;

		try {
				this.type = data.getString("type");
				// price arrives as a string and is parsed here, so a non-numeric value throws
				// NumberFormatException, which the JSONException catch does not intercept.
				this.price = Float.parseFloat(data.getString("price"));
				this.saleText = data.isNull("sale") ? "" : data.getString("sale");
				this.title = data.isNull("name") ? "" : data.getString("name");
				
				// text takes precedence over description; when both are null or missing,
				// description is left unassigned.
				if (!data.isNull("text")) {
					this.description = data.getString("text");
				}
				else if (!data.isNull("description")) {
					this.description = data.getString("description");
				}
				
				this.iapId = !data.isNull("iap") ? data.getString("iap") : "";
				
				// localPrice stays null unless a purchase manager exists and returns information
				// with local pricing for this iap id.
				if (game.purchases != null) {
					Information information = game.purchases.getInformation(this.iapId);
					if (information != null) {
						if (information.getLocalPricing() != null) {
							localPrice = information.getLocalPricing();
						}
					}
				}			
				
				this.count = data.isNull("count") ? 0 : data.getInt("count");
				this.iconId = data.isNull("icon_id") ? 0 : data.getInt("icon_id");
				// timeleft is added to System.currentTimeMillis, so it is treated as milliseconds:
				// 60000 ends the offer one minute after construction.
				this.endTime = data.isNull("timeleft") ? 0 : data.getInt("timeleft") + System.currentTimeMillis();
				
				if (!data.isNull("resources")) {
					// The record carries the item's identity fields; the loop below appends one
					// Reward per element of resources.
					this.offer = new PlayerRecord(iapId, description, iconId, endTime, type, title);
					//init the offer content descriptor
					JSONArray resources = data.getJSONArray("resources");
					for (int ri = 0; ri < resources.length(); ri++) {
						PlayerRecord.Reward entry = new PlayerRecord.Reward();
						entry.count = (resources.getJSONObject(ri).isNull("count") ? 0 : resources.getJSONObject(ri).getInt("count"));
						entry.label = resources.getJSONObject(ri).getString("type");
						
						// Cup labels map their colour suffix to limits 4 to 7 and dice labels to 0
						// to 3, the same numbers parseTypeIndex returns as icon ids. A label with
						// no matching suffix, or with an unknown prefix, keeps the Reward's
						// defaults for those fields.
						if (entry.label.startsWith("cup")) {
							entry.kind = ResourceType.CUPS; 
							if (entry.label.endsWith("white"))
								entry.limit = 4;
							else if (entry.label.endsWith("red"))
								entry.limit = 5;
							else if (entry.label.endsWith("black"))
								entry.limit = 6;
							else if (entry.label.endsWith("gold"))
								entry.limit = 7;
						}
						else if (entry.label.startsWith("dices")) {
							entry.kind = ResourceType.DICES; 
							if (entry.label.endsWith("white"))
								entry.limit = 0;
							else if (entry.label.endsWith("red"))
								entry.limit = 1;
							else if (entry.label.endsWith("black"))
								entry.limit = 2;
							else if (entry.label.endsWith("gold"))
								entry.limit = 3;
						}
						else if (entry.label.equals("chips")) {
							entry.kind = ResourceType.CHIPS;
						}
						else if (entry.label.equals("addrolls")) {
							entry.kind = ResourceType.ADDROLLS;
						}
						offer.entries.add(entry);
					}
				}
		} catch (JSONException e) {
			throw e;
		}
		
		// Layout runs only after every json field is read, because the builders read type, price,
		// title, description, count, iconId, endTime and localPrice.
		switch (mode) {
			case IAP:
				buildIapLayout();
				break;
			case ITEMS:
				buildItemsLayout();
				break;
			default:
				break;
		}

		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();
				onItemClicked(ShopItem.this);
			}
		};
		addListener(clickListener);
		
		positionChanged();
	}	

	private void buildItemsLayout() {
		// parseTypeIndex also sets resourceType, which every later branch in this method reads.
		// The json icon_id is replaced here by the index derived from the type name.
		iconId = parseTypeIndex(type);
		
		SpriteDrawable iconDrawable = resourceType == ResourceType.OFFER ? game.gameAssets.offerButton : new SpriteDrawable(game.gameAssets.packs.get(iconId));

		//SHOP NODE ENTRY# 1
		VerticalGroup col1 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				// The two columns split the plate's preferred width 40/60.
				return 0.40f * ShopItem.this.getPrefWidth();
			}
		};
		// reverse stacks the children bottom-up, so the first actor added ends up lowest.
		col1.reverse();

		Image iconImage = new Image(iconDrawable, Scaling.none, Align.left);
		col1.addActor(iconImage);

		if (resourceType != ResourceType.OFFER) {
			Label.LabelStyle lStyle = new LabelStyle(game.gameAssets.smallFont, Color.WHITE);
			Label lab = new Label(description, lStyle);
			
			lab.setFontScale(0.83f, 1.3f);
			col1.addActor(lab);
		}

		// Negative spacing and bottom padding pull the description up against the icon.
		col1.space(-10);
		col1.padBottom(-10);

		//SHOP NODE ENTRY# 2
		VerticalGroup col2 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				return 0.60f * ShopItem.this.getPrefWidth();
			}
		};
		col2.reverse();

		LabelStyle lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.GOLD);
		Label lab = new Label(title, lStyle);
		col2.right().addActor(lab);
	
		String state = "";
		purchaseState = PurchaseState.BUY;
		// A stored value of -1 together with a positive price means not owned. Otherwise the item
		// counts as owned, and it is SELECTED when the stored cup or dice choice matches it. Cups
		// store iconId minus 4, so a red cup (icon 5) matches a stored 1, which is what
		// setSelected writes.
		if (Prefs.getLong(type) == -1 && price > 0) {
			purchaseState = PurchaseState.NOT_BUY;
		}
		else {
			if (resourceType == ResourceType.CUPS) {
				if (Prefs.getLong("cup") == iconId - 4)
					purchaseState = PurchaseState.SELECTED;			
			}
			else	if (resourceType == ResourceType.DICES) {
				if (Prefs.getLong("dices") == iconId)
					purchaseState = PurchaseState.SELECTED;			
			}
		}
		
		if (resourceType == ResourceType.OFFER)
			state = GameUtils.formatDuration(endTime - System.currentTimeMillis());
		else {
			switch (purchaseState) {
				case SELECTED:
					state = Strings.get(LocalizedStrings.selectedLabel);
					break;
				case BUY:
					state = Strings.get(LocalizedStrings.tapToSelectLabel);
					break;
				case NOT_BUY:
					state = GameUtils.formatWithSeparators((int) price, 3);
					break;
			}
		}
		lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
		stateLabel = new Label(state, lStyle) {
			float scale;
			{
				// Ratio of the label's height at creation to the chip sprite's height, so the chip
				// icon is drawn as tall as the text.
				scale = getHeight() / game.gameAssets.betChip.getHeight();
			}
			
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);

				// price icon to the left of the right edge of the price text
				if (purchaseState == PurchaseState.NOT_BUY && resourceType != ResourceType.OFFER) {
					batch.draw(game.gameAssets.betChip, getX(Align.right) - game.gameAssets.betChip.getWidth() * scale, getY(Align.center) - game.gameAssets.betChip.getHeight() * scale / 2f, 
							0f, 0f,  game.gameAssets.betChip.getWidth(),  game.gameAssets.betChip.getHeight(), scale, scale, 0f);
				}
			}
			
			@Override
			public float getPrefWidth() {
				// Adds room for the scaled chip to the preferred width in exactly the cases where
				// draw paints the chip.
				return super.getPrefWidth() + ((resourceType != ResourceType.OFFER) && (purchaseState == PurchaseState.NOT_BUY) ? game.gameAssets.betChip.getWidth() * scale : 0f);
			}
		};
		col2.right().addActor(stateLabel);
		col2.space(15);
		col2.padRight(30);

		center().addActor(col1);
		center().addActor(col2);
	}

	private void buildRateLayout() {
		// left side = img
		SpriteDrawable image = new SpriteDrawable(game.gameAssets.storeCupRate);
		// The rate entry is never marked selected, so draw never gives it the selected plate.
		purchaseState = PurchaseState.NOT_BUY;
		
		VerticalGroup col1 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				return 0.33f * ShopItem.this.getPrefWidth();
			}
		};
		col1.reverse();
		Image iconImage = new Image(image, Scaling.fit, Align.left);
		col1.addActor(iconImage);
		col1.padLeft(10);

		// right side = texts
		VerticalGroup col2 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				return 0.66f * ShopItem.this.getPrefWidth();
			}
		};
		col2.reverse();
		
		LabelStyle lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.GOLD);
		Label lab = new Label(title, lStyle) {
			@Override
			public float getPrefWidth() {
				return 0.6f * ShopItem.this.getPrefWidth();
			}
		};
		lab.setAlignment(Align.right);
		col2.right().addActor(lab);

		String state = Strings.get(LocalizedStrings.specialBonusLabel);
		
		lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
		stateLabel = new Label(state, lStyle) {
			@Override
			public float getPrefWidth() {
				return 0.6f * ShopItem.this.getPrefWidth();
			}
		};
		stateLabel.setAlignment(Align.right);
		col2.addActor(stateLabel);
		col2.space(15);
		col2.padRight(30);

		addActor(col1);
		addActor(col2);
	}
	
	private void buildIapLayout() {
		Sprite image = null;
		// Any IAP type other than chips or addrolls becomes an offer, which also turns on the
		// countdown in act and hides the slot marker in draw.
		if (this.type.equals("chips"))
			resourceType = ResourceType.CHIPS;
		else if (this.type.equals("addrolls"))
			resourceType = ResourceType.ADDROLLS;
		else
			resourceType = ResourceType.OFFER;
		
		purchaseState = PurchaseState.NOT_BUY;

		switch (resourceType) {
		case CHIPS:
			// The json iconId indexes betChips and bonusBadges directly, so it must be within their
			// bounds.
			image = game.gameAssets.betChips[iconId][0].getSprite();
			break;
		case ADDROLLS:
			image = game.gameAssets.bonusBadges[iconId];
			break;
		case OFFER:
			image = game.gameAssets.offerButton.getSprite();
		}
		
		VerticalGroup col1 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				return 0.33f * ShopItem.this.getPrefWidth();
			}
		};
		
		col1.align(Align.bottom);
		col1.reverse();
		// An image exactly 174 tall gets spacing of -30 between its children, and any other image
		// gets -10.
		if (image.getHeight() != 174.0f)
			col1.space(-10);
		else
			col1.space(-30);
		
		Image iconImage = new Image(new SpriteDrawable(image), Scaling.none, Align.center);
		if (resourceType != ResourceType.OFFER) {
			col1.center().addActor(iconImage);

			Label lab = new Label(GameUtils.formatWithSeparators(count, 3), new LabelStyle(game.gameAssets.smallFont, Color.WHITE));
			lab.setFontScale(0.8f, 1.3f);
			col1.center().addActor(lab);
		}
		else {
			col1.left().addActor(iconImage);
		}
		
		col1.padBottom(-10);

		//SHOP NODE ENTRY# 2
		VerticalGroup col2 = new VerticalGroup() {
			@Override
			public float getPrefWidth() {
				return 0.66f * ShopItem.this.getPrefWidth();
			}
		};
		col2.reverse();

		LabelStyle lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.GOLD);
		Label lab = new Label(this.title, lStyle) {
			@Override
			public float getPrefWidth() {
				return 0.6f * ShopItem.this.getPrefWidth();
			}
		};
		lab.setAlignment(Align.right);
		col2.addActor(lab);
	
		// Offers show their remaining time, and other IAP items show the store's local price,
		// which is null when no pricing was found.
		String state = resourceType == ResourceType.OFFER ? GameUtils.formatDuration(this.endTime - System.currentTimeMillis()) : localPrice;
		lStyle = new LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
		
		stateLabel = new Label(state, lStyle) {
			@Override
			public float getPrefWidth() {
				return 0.6f * ShopItem.this.getPrefWidth();
			}
		};
		stateLabel.setAlignment(Align.right);
		col2.addActor(stateLabel);
		col2.space(15);
		col2.padRight(30);

		addActor(col1);
		addActor(col2);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// offers count down and disappear when their time is up
		if (resourceType == ResourceType.OFFER) {
			elapsed += delta;
			if (elapsed > 0.3f) {
				elapsed = 0f;
				
				long dif = endTime - System.currentTimeMillis();
				if (dif < 0)
					dif = 0;
				stateLabel.setText(GameUtils.formatDuration(dif));
				
				if (dif == 0)
					remove();
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clickListener.isVisualPressed())
			batch.draw(game.gameAssets.betPlatesBig[0], this.getX(),
				this.getY(), this.getPrefWidth(), this.getPrefHeight());
		batch.draw(game.gameAssets.betPlatesBig[0], this.getX(),
				this.getY(), this.getPrefWidth(), this.getPrefHeight());
		
		// The selected plate is layered over the base plate; both are stretched to the preferred
		// size.
		if (purchaseState == PurchaseState.SELECTED)
			batch.draw(game.gameAssets.betPlatesBig[1], this.getX(),
					this.getY(), this.getPrefWidth(), this.getPrefHeight());
			
		if (this.resourceType != ResourceType.OFFER)
		batch.draw(game.gameAssets.betBlinks.get(0), markerX, markerY);
			
		super.draw(batch, parentAlpha);
		
		// The sale badge and a percent sign appear only while the item is unbought, placed near
		// the bottom-right corner at offsets scaled by the badge size.
		if (!saleText.isEmpty() && purchaseState == PurchaseState.NOT_BUY) {
			batch.draw(game.gameAssets.storeSale, getX(Align.right) - game.gameAssets.storeSale.getWidth() * 1.05f, getY() + game.gameAssets.storeSale.getHeight() * 0.05f);
			game.gameAssets.smallFont.draw(batch, "%", getX(Align.right) - game.gameAssets.storeSale.getWidth() * 0.8f, getY() + game.gameAssets.storeSale.getHeight() * 0.3f, game.gameAssets.storeSale.getWidth(), Align.center, false);
		}
	}
		
	@Override
	public float getPrefHeight() {
		return game.gameAssets.betPlatesBig[0].getHeight();
	}
	
	@Override
	public float getPrefWidth() {
		return game.gameAssets.betPlatesBig[0].getWidth();
	}
	
	/**
	 * Maps a type name to an icon index, with dice colours giving 0 to 3 and cup colours 4 to 7,
	 * and sets resourceType as a side effect. An unknown colour returns 0. An unknown prefix also
	 * returns 0 and leaves resourceType unchanged, while "offer…" sets OFFER.
	 */
	public int parseTypeIndex(String type) {
		if (type.startsWith("cup")) {
			resourceType = ResourceType.CUPS;
			if (type.endsWith("white"))
				return 4;
			else if (type.endsWith("red"))
				return 5;
			else if (type.endsWith("black"))
				return 6;
			else if (type.endsWith("gold"))
				return 7;
		}
		else if (type.startsWith("dices")) {
			resourceType = ResourceType.DICES;
			if (type.endsWith("white"))
				return 0;
			else if (type.endsWith("red"))
				return 1;
			else if (type.endsWith("black"))
				return 2;
			else if (type.endsWith("gold"))
				return 3;
		}
		else if (type.startsWith("offer"))
			resourceType = ResourceType.OFFER;
		return 0;
	}
	
	public abstract void onItemClicked(ShopItem item);

	public boolean isSelected() {
		return purchaseState == PurchaseState.SELECTED;
	};
		
	/**
	 * Unselecting sets BUY, never NOT_BUY. Selecting stores the choice, cups as iconId minus 4 and
	 * dice as iconId, matching the check in buildItemsLayout.
	 */
	public void setSelected(boolean selected) {
		if (selected)
			purchaseState = PurchaseState.SELECTED;
		else {
			purchaseState = PurchaseState.BUY;
		}
		
		String s = purchaseState == PurchaseState.BUY ? 
				Strings.get(LocalizedStrings.tapToSelectLabel) : Strings.get(LocalizedStrings.selectedLabel);
		this.stateLabel.setText(s);
		
		if (selected) {
			switch (resourceType) {
				case CUPS:
					Prefs.setLong("cup", iconId - 4);
					break;
				case DICES:
					Prefs.setLong("dices", iconId);
					break;
			}
		}
	}
	
	@Override
	protected void positionChanged() {
		super.positionChanged();

		// Spreads the markers across the plate. With width 400, marker width 40, slotIndex 2 and
		// slotCount 3, markerX is x + 2 * 360 / 4 = x + 180. The max keeps a marker from starting
		// left of the plate.
		markerX = getX() + slotIndex * (getWidth() - game.gameAssets.betBlinks.get(0).getWidth()) / (slotCount + 1);
		markerX = Math.max(markerX, getX());
		// The marker is centred vertically on a line at 7.5% of the plate height.
		markerY = getY() + getHeight() * 0.075f - game.gameAssets.betBlinks.get(0).getHeight() / 2f;
	}
}
