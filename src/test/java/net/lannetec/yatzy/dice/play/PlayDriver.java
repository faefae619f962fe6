package net.lannetec.yatzy.dice.play;

import static net.lannetec.yatzy.dice.AppHost.field;

import static org.junit.Assert.assertTrue;

import app.dice.DiceBoard;
import app.dice.Player;
import app.screens.BaseScreen;
import app.screens.GameScreen;
import app.screens.PopupActor;
import app.screens.PopupScreen;
import app.table.ScoreSheet;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.concurrent.Callable;
import net.lannetec.yatzy.dice.AppHost;

/** Drives the started app as a player does: touches and drags on the actors, the back key on the screen's stage. */
final class PlayDriver {
    final AppHost app;

    PlayDriver(AppHost app) {
        this.app = app;
    }

    /** Waits until the game shows a screen of the type, and returns it. */
    <T> T screen(Class<T> type) throws Exception {
        assertTrue("shows " + app.game.getScreen() + ", not " + type.getSimpleName(),
                app.waitFor(() -> type.isInstance(shown()), 40000));
        return type.cast(shown());
    }

    /** The screen shown, or the one under the rate-us popup that result screens open over themselves. */
    private Object shown() {
        Object screen = app.game.getScreen();
        try {
            return screen instanceof PopupScreen && field(screen, "kind") == PopupScreen.PopupKind.RATE
                    ? field(screen, "parentScreen") : screen;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the condition, read on the render thread, holds. */
    void await(String what, Callable<Boolean> condition) throws Exception {
        assertTrue(what, app.waitFor(() -> onRender(condition), 60000));
    }

    <T> T onRender(Callable<T> call) {
        try {
            return app.onRenderThread(call);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void tap(Actor actor) {
        drag(actor, 0);
    }

    /** Touches the actor's centre, moves the finger dx stage units aside and lifts it there. */
    void drag(Actor actor, float dx) {
        try {
            app.touch(actor, dx);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void back() {
        onRender(() -> {
            Stage stage = ((BaseScreen) app.game.getScreen()).stage;
            stage.keyDown(Input.Keys.BACK);
            return stage.keyUp(Input.Keys.BACK);
        });
    }

    /** Taps a main-menu button and closes the first-launch hint that may open over its screen. */
    void openFromMenu(Object menu, String button) throws Exception {
        tap(field(menu, button));
        if (app.game.getScreen() instanceof PopupScreen) {
            back();
        }
    }

    /** The notice shown on the game screen, or null. */
    PopupActor.PopupType notice(GameScreen screen) throws Exception {
        PopupActor popup = field(screen, "popup");
        return popup == null ? null : field(field(popup, "info"), "type");
    }

    /** Taps the shown notice away, as a player does: it lies over the whole board until then. */
    void closeNotice(GameScreen screen) throws Exception {
        tap(field(screen, "popup"));
    }

    /** Waits until the local player may throw: the board is still and empty of thrown dice. */
    void awaitLocalTurn(GameScreen screen) throws Exception {
        DiceBoard board = screen.engine;
        await("local turn", () -> board.currentPlayer.type == Player.PlayerType.LOCAL_PLAYER
                && board.dice.size == 0 && board.isTurnActive() && !screen.cupButton.animating && !screen.isInputBlocked());
    }

    /** Taps the cup and waits until its dice lie still. */
    void roll(GameScreen screen) throws Exception {
        tap(screen.cupButton);
        await("dice settle", () -> !screen.cupButton.animating && screen.engine.isTurnActive() && screen.engine.dice.size == 5);
    }

    /** One local turn: a throw, then the open category that scores most; returns the category. */
    int playTurn(GameScreen screen) throws Exception {
        awaitLocalTurn(screen);
        roll(screen);
        return score(screen);
    }

    /** Taps the open category that scores most and confirms it; returns the category. */
    int score(GameScreen screen) throws Exception {
        ScoreSheet.CategoryCell[] cells = field(screen.scoreSheet, "cells");
        int best = -1;
        for (int i = 0; i < cells.length; i++) {
            if (i != 6 && i != 7 && i != 15 && !cells[i].isLocked() && (best < 0 || cells[i].getValue() > cells[best].getValue())) {
                best = i;
            }
        }
        tap(cells[best]);
        tap(field(screen, "confirmButton"));
        int category = best;
        await("scored", () -> screen.match.owner.slots[category] >= 0);
        return best;
    }
}
