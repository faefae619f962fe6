/*
 * Replays a remote opponent's turn on the local dice board from roll data fetched from the server,
 * and gates board events on a reachability handshake. When a non-local player's turn starts, it
 * requests the opponent's rolls. onResponse parses them into a queue of DiceRoll entries and
 * switches to THROW. onTick then advances a small state machine on a timer: releasing held dice,
 * holding dice, showing the combo and ending the roll, each step only after checkNetworkThen's
 * handshake succeeds. The answerReady flag is shared by all these calls, so only one handshake is
 * outstanding at a time.
 */
package app.net;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.dice.DiceBoard;
import app.dice.GameMode;
import app.dice.MultiGameMode;
import app.dice.Player;
import app.table.ScoreSheet;

public class DiceRollController implements ServerConnection.ResponseListener, DiceBoard.RoundListener {
	/**
	 * Counts consecutive handshake internet errors in checkNetworkThen; any other handshake result
	 * resets it to zero.
	 */
	int networkFailCount = 0;
	/**
	 * Counts consecutive failed opponent fetches in onResponse; the first successful fetch resets
	 * it.
	 */
	private int failCount;
	private TurnState turnState;
	/**
	 * Queue of DiceRoll entries for the opponent's turn; the head is the roll being replayed, as
	 * returned by currentRoll.
	 */
	private Array rolls;
	private DiceBoard board;
	private MultiGameMode session;
	/**
	 * Seconds spent in the current state. getScoreType sets it to -1, so the first FROM_HOLD step
	 * waits 1.5 s instead of 0.5 s.
	 */
	private float timer;
	/**
	 * False while a handshake is in flight; checkNetworkThen drops calls until the handshake
	 * callback sets it back.
	 */
	boolean answerReady = true;


	public DiceRollController(YatzyGame game, DiceBoard diceBoard, Array dice, MultiGameMode multiGameMode) {
		session = multiGameMode;
		board = diceBoard;
		turnState = TurnState.IDLE;
		rolls = new Array();
	}

	/**
	 * Releases one die per call: finds the die without a parent whose index matches the head of
	 * fromHold, toggles it and pops that index. If no die matches, nothing is popped and the same
	 * index is tried on the next step. Once fromHold is empty, the state moves to TO_HOLD.
	 */
	private void applyFromHold() {
		if (currentRoll().fromHold.size > 0) {
			for (int i = 0; i < board.dice.size; i++) {
				if (!board.dice.get(i).hasParent() && board.dice.get(i).getIndex() == (Integer) currentRoll().fromHold.first()) {
					board.dice.get(i).toggleHold();
					currentRoll().fromHold.removeIndex(0);
					break;
				}
			}
		} else
			turnState = TurnState.TO_HOLD;
	}

	/**
	 * Works like applyFromHold, but matches dice that have a parent against the head of toHold.
	 * When toHold is empty, or there is no current roll, it either drops the finished roll and
	 * goes to THROW if more rolls are queued, or goes to SELECT. In the SELECT case the last roll
	 * stays queued, so SELECT can show its combo and CONFIRM can remove it.
	 */
	private void applyToHold() {
		if (currentRoll() != null && currentRoll().toHold != null && currentRoll().toHold.size > 0) {
			for (int i = 0; i < board.dice.size; i++) {
				if (board.dice.get(i).hasParent() && board.dice.get(i).getIndex() == (Integer) currentRoll().toHold.first()) {
					board.dice.get(i).toggleHold();
					currentRoll().toHold.removeIndex(0);
					break;
				}
			}
		} else {
			if (rolls.size > 1) {
				turnState = TurnState.THROW;
				rolls.removeIndex(0);
			} else
				turnState = TurnState.SELECT;
		}
	}

	@Override
	public void onTurnStart(Player currentPlayer, Player firstPlayer, GameMode gameMode) {
		// For the local player only a handshake is sent. For the opponent the board hint is shown
		// and the rolls are requested with this controller as listener, which leads to onResponse.
		if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER) {
			checkNetworkThen("player changed", null);

		} else {
			lockBoard();
			ServerApi.fetchMultiplayerOpponent(session, gameMode.owner, session.opponent, session.opponent.scoredRounds, this);
		}
	}

	@Override
	public void onTick(Player currentPlayer, float delta) {
		// The state machine only runs for the opponent's turn.
		if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER)
			return;

		switch (turnState) {
			case IDLE:
				break;
			case SELECT:
				timer += delta;
				// The timer is reset before the handshake is attempted, so a dropped or failed
				// handshake costs another full delay before the step is retried.
				if (timer >= 1.0f) {
					timer = 0.0f;
					checkNetworkThen(turnState.name(), new Runnable() {
						@Override
						public void run() {
							board.callback.showMessage(currentRoll().combo);
							turnState = TurnState.CONFIRM;
						}
					});
				}
				break;
			case CONFIRM:
				timer += delta;
				if (timer >= 1.0f) {
					timer = 0.0f;
					checkNetworkThen(turnState.name(), new Runnable() {
						@Override
						public void run() {
							// Ends the roll, drops the last queued entry and hides the hint shown
							// by lockBoard, then waits in IDLE.
							board.endRoll(false);
							rolls.removeIndex(0);
							board.callback.setHintVisible(false);
							turnState = TurnState.IDLE;
						}
					});
				}
				break;
			case THROW:
				timer += delta;
				if (timer >= 1.0f) {
					timer = 0.0f;
					checkNetworkThen(turnState.name(), new Runnable() {
						@Override
						public void run() {
							board.callback.clearMessages();
							turnState = TurnState.IDLE;
						}
					});
				}
				break;
			case TO_HOLD:
				timer += delta;
				// Hold changes move faster than the other steps, one die per 0.5 s.
				if (timer >= 0.5f) {
					timer = 0.0f;
					checkNetworkThen(turnState.name(), new Runnable() {
						@Override
						public void run() {
							applyToHold();
						}
					});
				}
				break;
			case FROM_HOLD:
				timer += delta;
				if (timer >= 0.5f) {
					timer = 0.0f;
					checkNetworkThen(turnState.name(), new Runnable() {
						@Override
						public void run() {
							applyFromHold();
						}
					});
				}
				break;
		}

	}

	@Override
	public void onRoll(Player currentPlayer, Array dice) {
		checkNetworkThen("throw dices", null);
	}

	@Override
	public Vector2 getHighlightPosition(Player currentPlayer) {
		return null;
	}

	@Override
	public void onReset(Player currentPlayer) {
		if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER) {
			checkNetworkThen("local player hide dices", null);
		} else {
			checkNetworkThen("remote player hide dices", null);
		}
	}

	@Override
	public ScoreSheet.BonusState getScoreType(Player currentPlayer) {
		// Both branches return null. For the opponent, this also starts the hold replay by
		// switching to FROM_HOLD, and the timer of -1 adds one second before the first step.
		if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER) {
			return null;
		} else {
			turnState = TurnState.FROM_HOLD;
			timer = -1;
			return null;
		}
	}

	@Override
	public void onResponse(ServerConnection.Response response) {
		// Any result other than VALID_SUCCESS counts as a failure. After 20 in a row, the board
		// blocks extra rolls and ends the turn; otherwise the fetch is retried from a new thread
		// after a one-second sleep.
		if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
			failCount++;
			GameUtils.logDebug("internet error. mp count=" + failCount);
			if (failCount >= 20) {
				board.setAddRollsBlocked(true);
				board.setTurnOver(true);
				GameUtils.logDebug("Game terminated. internet error. count=" + failCount);
			} else {
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ServerApi.fetchMultiplayerOpponent(session, session.owner, session.opponent, session.opponent.scoredRounds, DiceRollController.this);
					}
				}.start();
			}
			return;
		}
		failCount = 0;
		try {
			// A parse error midway keeps the rolls read so far and fetches again.
			rolls.clear();
			// Each entry must carry combo, roll, throw, to_hold and from_hold; a missing key
			// throws and triggers a refetch.
			JSONArray serverRolls = response.data.getJSONArray("rolls");
			for (int i = 0; i < serverRolls.length(); i++) {
				JSONObject item = serverRolls.getJSONObject(i);
				DiceRoll roll = new DiceRoll();
				roll.combo = item.getString("combo");
				roll.roll = item.getInt("roll");

				// the server sends 1-based dice indices
				JSONArray thrown = item.getJSONArray("throw");
				// For example, a server list [1, 5] becomes [0, 4], the values compared with
				// getIndex when holding and releasing.
				roll.thrown.clear();
				for (int j = 0; j < thrown.length(); j++)
					roll.thrown.add((Integer) thrown.get(j) - 1);

				JSONArray toHold = item.getJSONArray("to_hold");
				roll.toHold.clear();
				for (int j = 0; j < toHold.length(); j++)
					roll.toHold.add((Integer) toHold.get(j) - 1);

				JSONArray fromHold = item.getJSONArray("from_hold");
				roll.fromHold.clear();
				for (int j = 0; j < fromHold.length(); j++)
					roll.fromHold.add((Integer) fromHold.get(j) - 1);

				rolls.add(roll);
			}

			// Replay starts in THROW with a fresh timer, so the first handshake comes one second
			// later.
			timer = 0.0f;
			turnState = TurnState.THROW;

		} catch (JSONException e) {
			GameUtils.logDebug(e.getMessage());
			ServerApi.fetchMultiplayerOpponent(session, session.owner, session.opponent, session.opponent.scoredRounds, this);
		}
	}

	public DiceRoll currentRoll() {
		// Null when the queue is empty.
		return rolls.size == 0 ? null : (DiceRoll) rolls.first();
	}

	public void lockBoard() {
		board.callback.setHintVisible(true);
	}

	/**
	 * Sends a handshake and, once the server answers with anything but INTERNET_ERROR, runs
	 * onSuccess (which may be null) on the render thread. Calls made while a handshake is pending
	 * are dropped, not queued.
	 */
	public void checkNetworkThen(final String action, final Runnable onSuccess) {
		if (!answerReady) {
			GameUtils.logDebug("no answer yet");
			return;
		}
		GameUtils.logDebug("check network: " + action);
		answerReady = false;
		ServerConnection.sendHandshake(session.serverUrl, new ServerConnection.ResponseListener() {
			@Override
			public void onResponse(ServerConnection.Response res) {
				answerReady = true;
				// CANCEL passes like success here; only INTERNET_ERROR counts as a failure.
				if (res.type == ServerConnection.ResultType.INTERNET_ERROR) {
					GameUtils.logDebug("internet error. count=" + networkFailCount);
					// The post-increment compares the old value, so the turn ends on the 27th
					// consecutive internet error, when the old value is 26.
					if (networkFailCount++ > 25) {
						board.setAddRollsBlocked(true);
						board.setTurnOver(true);
					}
					return;
				}
				networkFailCount = 0;
				GameUtils.logDebug("check network passed: " + action);
				if (onSuccess != null)
					onSuccess.run();
			}
		});
	}

	/**
	 * Per roll the replay runs THROW, then FROM_HOLD and TO_HOLD steps. After the last roll it
	 * runs SELECT and CONFIRM, then waits in IDLE.
	 */
	enum TurnState {THROW, TO_HOLD, FROM_HOLD, CONFIRM, IDLE, SELECT}

	public class DiceRoll {
		String combo;
		public Array toHold = new Array(5);
		public Array fromHold = new Array(5);
		public Array thrown = new Array(5);
		int roll;
	}
}
