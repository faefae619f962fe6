package app.screens;

import app.assets.GameData;
import app.core.GameUtils;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.table.ChipButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.TimeUnit;

/**
 * Prize page of the HeaderScreen: the gift field. While the time bonus is ready, every cell hides
 * a chip; the one the player picks is revealed and granted through GiftScreen, and the bonus timer
 * starts again. While the timer runs, the cells are empty and a rewarded video can reset it.
 */
public class BonusChipsWidget extends WidgetGroup {

    private static final int COLUMNS = 3;
    private static final int ROWS = 3;

    private final HeaderScreen screen;
    private final Array<ChipButton> cells = new Array<>();
    private final Label hintLabel;
    private final TextButton resetButton;

    /**
     * Set once a cell has been picked; the field is dealt again when the bonus is ready the next
     * time.
     */
    private boolean picked;

    public BonusChipsWidget(HeaderScreen screen) {
        super();
        this.screen = screen;
        setSize(BaseScreen.designWidth, BaseScreen.designHeight);

        TextButton.TextButtonStyle cellStyle = new TextButton.TextButtonStyle();
        cellStyle.up = cellStyle.down = screen.game.gameAssets.giftPlate;
        cellStyle.font = screen.game.gameAssets.captionFont;

        for (int i = 0; i < COLUMNS * ROWS; i++) {
            ChipButton cell = new ChipButton(screen.game, "", cellStyle);
            // The field is centred on the page, first row at the top.
            cell.setPosition((BaseScreen.designWidth - cell.getWidth() * COLUMNS) / 2f + (i % COLUMNS) * cell.getWidth(),
                    (BaseScreen.designHeight + cell.getHeight() * ROWS) / 2f - (i / COLUMNS + 1) * cell.getHeight());
            cell.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    pick((ChipButton) event.getListenerActor());
                }
            });
            cells.add(cell);
            addActor(cell);
        }

        float fieldTop = (BaseScreen.designHeight + cells.first().getHeight() * ROWS) / 2f;
        float fieldBottom = fieldTop - cells.first().getHeight() * ROWS;

        Label title = new Label(Strings.get(LocalizedStrings.giftFieldLabel), new Label.LabelStyle(screen.game.gameAssets.titleFont, Color.GOLD));
        title.setPosition(BaseScreen.designWidth / 2f, fieldTop + title.getHeight() * 2.5f, Align.bottom);
        addActor(title);

        hintLabel = new Label("", new Label.LabelStyle(screen.game.gameAssets.captionFont, Color.WHITE));
        hintLabel.setAlignment(Align.center);
        hintLabel.setPosition(BaseScreen.designWidth / 2f, fieldTop + hintLabel.getHeight(), Align.bottom);
        addActor(hintLabel);

        TextButton.TextButtonStyle resetStyle = new TextButton.TextButtonStyle();
        resetStyle.up = screen.game.gameAssets.blueButtons[2][0];
        resetStyle.down = screen.game.gameAssets.blueButtons[2][1];
        resetStyle.font = screen.game.gameAssets.bodyFont;
        resetStyle.fontColor = Color.WHITE;
        resetButton = new TextButton(Strings.get(LocalizedStrings.resetTimerFreeLabel), resetStyle);
        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // A finished video comes back as handleLogin({rewarded:1}), which HeaderScreen
                // hands to resetChips(false).
                if (BonusChipsWidget.this.screen.game.adModule != null && BonusChipsWidget.this.screen.game.adModule.isRewardedLoaded()) {
                    BonusChipsWidget.this.screen.game.adModule.showRewardedVideo();
                } else {
                    PopupScreen.showPopup(BonusChipsWidget.this.screen, true, Strings.get(LocalizedStrings.warningTitle),
                            Strings.get(LocalizedStrings.noVideoLoadedMessage), null, PopupScreen.PopupKind.ERROR, null, null);
                }
            }
        });
        resetButton.setPosition(BaseScreen.designWidth / 2f, fieldBottom - resetButton.getHeight() * 1.5f, Align.bottom);
        addActor(resetButton);

        dealChips();
        updateState();
    }

    /**
     * keepTimer false makes the bonus ready at once (the free reset after a rewarded video); true
     * only deals a new covered field.
     */
    public void resetChips(boolean keepTimer) {
        if (!keepTimer) {
            Wallet.getInstance().grantTimeBonus(0);
        }
        dealChips();
        updateState();
    }

    /**
     * Every cell hides chips drawn from GameData.rewardAmounts, except one random cell with add-rolls
     * (a value from GameData.addRollAmounts).
     */
    private void dealChips() {
        picked = false;
        int rollsCell = GameUtils.getRandom().nextInt(cells.size);
        for (int i = 0; i < cells.size; i++) {
            ChipButton.Chip chip;
            if (i == rollsCell) {
                chip = new ChipButton.Chip(screen.game, ChipButton.ChipKind.DICES,
                        GameData.addRollAmounts[GameUtils.getRandom().nextInt(GameData.addRollAmounts.length)]);
            } else {
                chip = new ChipButton.Chip(screen.game, ChipButton.ChipKind.CHIPS,
                        GameData.rewardAmounts[GameUtils.getRandom().nextInt(GameData.rewardAmounts.length)]);
            }
            cells.get(i).showChip = false;
            cells.get(i).setChip(chip);
        }
    }

    private boolean isReady() {
        return Wallet.getInstance().getTimeBonusRemaining() == 0;
    }

    /**
     * The picked cell is revealed, the timer starts again with the interval a new player gets, and
     * GiftScreen grants the chip times the bonus scale (game.bonusScale).
     */
    private void pick(ChipButton cell) {
        if (!isReady() || picked || cell.getChip() == null) {
            SoundManager.playSound(SoundManager.wrongClick);
            return;
        }
        SoundManager.playSound(SoundManager.openSound);
        picked = true;
        cell.showChip = true;
        Wallet.getInstance().grantTimeBonus(TimeUnit.HOURS.toMillis(4) + TimeUnit.SECONDS.toMillis(1));
        updateState();
        screen.changeScreen(new GiftScreen(screen, cell.getChip()));
    }

    private void updateState() {
        boolean ready = isReady();
        if (ready) {
            hintLabel.setText(Strings.get(LocalizedStrings.selectCellBonusHint));
        } else {
            hintLabel.setText(Strings.get(LocalizedStrings.bonusNotReadyMessage) + " " + Wallet.getInstance().getTimeBonusText());
        }
        resetButton.setVisible(!ready);
        for (ChipButton cell : cells) {
            cell.disabled = !ready && !cell.showChip;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A field that was picked is dealt again once the timer runs out by itself.
        if (picked && isReady()) {
            resetChips(true);
        }
        updateState();
    }
}
