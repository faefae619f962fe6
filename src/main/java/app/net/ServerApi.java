/*
 * Wraps each game-server action as a static method that builds a JSON request with an "action"
 * field and hands it to ServerConnection, passing replies back through a ResponseListener. Most
 * methods share one gate: while the static sessionReady flag is false, they first call
 * authenticate, which registers or logs in. They send their own request only if that reply is
 * VALID_SUCCESS, and usually forward a failed auth reply to their listener instead. The login and
 * register handlers set sessionReady and store the internal id, user name and avatar. Login can
 * also trigger fetchTournamentPrize, which swaps the current screen. A ServerApi must be
 * constructed before any reply handler that reads the static game field runs.
 */
package app.net;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.dice.GameMode;
import app.dice.MultiGameMode;
import app.dice.Player;
import app.dice.SingleGameMode;
import app.dice.Wallet;
import app.net.ServerConnection.Response;
import app.net.ServerConnection.ResponseListener;
import app.screens.BaseScreen;
import app.screens.GiftScreen;
import app.screens.PopupScreen;
import app.screens.TournamentResultScreen;
import app.table.AnimatedSpriteActor;
import app.table.ScoreSheet;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
   /**
    * Set true only by a VALID_SUCCESS reply to login or register, and cleared by the constructor.
    * While it is false, gated methods authenticate before sending. Calls made before the first
    * auth reply arrives each start their own authentication.
    */
   private static boolean sessionReady;
   /**
    * Shared game instance that reply handlers read for the current screen, avatar, season flag,
    * toasts and assets. It is null until a ServerApi is constructed.
    */
   static YatzyGame game;

   /**
    * Resets sessionReady, so creating a new instance makes the next gated call authenticate again.
    * It also publishes the game for every static handler.
    */
   public ServerApi(YatzyGame yatzyGame) {
      sessionReady = false;
      game = yatzyGame;
   }

   /**
    * Called by authenticate when an internal id is stored. It sends the name and gdpr flag, plus
    * the install guid unless the server_aprove preference is set. Each reply field is parsed in
    * its own try block, so a missing or malformed field is logged and skipped without stopping the
    * rest. A non-null callback gets the raw reply after this handling, on success and on failure.
    */
   private static void loginExistingAccount(final ServerApi.AuthCallback callback) {
      JSONObject request = new JSONObject();

      try {
         request.put("action", "user_account");
         request.put("name", Wallet.getInstance().getUserName());
         if (!Prefs.getBoolean("server_aprove")) {
            request.put("guid", YatzyGame.guid);
         }

         // The boolean preference is sent as the number 1 or 0, not as a JSON boolean.
         request.put("gdpr", Prefs.getBoolean("under_gdpr") ? 1 : 0);
      } catch (JSONException ignored) {
      }

      ServerConnection.sendRequestDefault(new ResponseListener() {
         public void onResponse(Response response) {
            if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
               // Set before any field is parsed, so fetchTournamentPrize called from this handler
               // sends directly instead of authenticating again.
               ServerApi.sessionReady = true;

               try {
                  // Only the exact string "1" sets isSeason (is_season); if the field is missing, the
                  // previous value is kept.
                  ServerApi.game.isSeason = response.data.getString("is_season").equals("1");
               } catch (JSONException e) {
                  GameUtils.logDebug("internal id parsing error: " + e.getMessage());
               }

               try {
                  // Overwrites the stored id with the server's value. authenticate reads this key
                  // to choose between login and register.
                  Prefs.setString("internalID", response.data.getString("internal_id"));
               } catch (JSONException e) {
                  GameUtils.logDebug("internal id parsing error: " + e.getMessage());
               }

               try {
                  Wallet.getInstance().setUserName(response.data.getString("user_name"));
               } catch (JSONException e) {
                  GameUtils.logDebug("user name parsing error: " + e.getMessage());
               }

               try {
                  // A value of 1 means a prize is waiting. fetchTournamentPrize then replaces the
                  // current screen when its own reply arrives; any other value, or a missing key,
                  // does nothing more.
                  if (response.data.getInt("tournament_prize") == 1) {
                     ServerApi.fetchTournamentPrize();
                  }
               } catch (JSONException e) {
                  GameUtils.logDebug("tournament prize parsing error: " + e.getMessage());
               }

               try {
                  JSONArray items = response.data.getJSONArray("items");

                  for(int i = 0; i < items.length(); ++i) {
                     // Each returned item id becomes a preference key set to 0. An id listed twice
                     // is written twice with the same result.
                     Prefs.setLong(items.getJSONObject(i).getString("id"), 0L);
                  }
               } catch (JSONException e) {
                  GameUtils.logDebug("items parsing error: " + e.getMessage());
               }

               try {
                  // The avatar is requested at 110 by 110 through a sprite callback. A null sprite
                  // leaves the previous avatar in place, and the avatar may be set after the
                  // callback below has already run.
                  ServerConnection.fetchSprite(response.data.getString("user_avatar"), 110.0F, 110.0F, new ServerConnection.SpriteCallback() {
                     public void onSprite(Sprite sprite) {
                        if (sprite != null) {
                           ServerApi.game.userAvatar = sprite;
                        }

                     }
                  });
               } catch (JSONException e) {
                  GameUtils.logDebug("user avatar parsing error: " + e.getMessage());
               }
            }

            // Runs for every reply type after the success handling. On VALID_SUCCESS the caller
            // therefore sees sessionReady already true.
            if (callback != null) {
               callback.onResult(response);
            }

         }
      }, request);
   }

   /**
    * Creates an account for the install guid and passes a stored user name when one exists. On
    * success it sets sessionReady and stores the same core fields as login. It then may show a
    * version-control toast and notifies the current screen before invoking the callback. Unlike
    * login, it does not read tournament_prize or items.
    */
   public static void registerNewAccount(final ServerApi.AuthCallback callback) {
      JSONObject request = new JSONObject();

      try {
         request.put("action", "user_register");
         request.put("guid", YatzyGame.guid);
         request.put("gdpr", Prefs.getBoolean("under_gdpr") ? 1 : 0);
         // An empty stored name leaves the name key out of the request entirely.
         if (!Prefs.getRawString("user_name").isEmpty()) {
            request.put("name", Prefs.getRawString("user_name"));
         }
      } catch (JSONException ignored) {
      }

      ServerConnection.sendRequestDefault(new ResponseListener() {
         public void onResponse(Response response) {
            if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
               ServerApi.sessionReady = true;

               try {
                  ServerApi.game.isSeason = response.data.getString("is_season").equals("1");
               } catch (JSONException e) {
                  GameUtils.logDebug("internal id parsing error: " + e.getMessage());
               }

               try {
                  Prefs.setString("internalID", response.data.getString("internal_id"));
               } catch (JSONException e) {
                  GameUtils.logDebug("internal id parsing error: " + e.getMessage());
               }

               try {
                  Wallet.getInstance().setUserName(response.data.getString("user_name"));
               } catch (JSONException e) {
                  GameUtils.logDebug("user name parsing error: " + e.getMessage());
               }

               try {
                  ServerConnection.fetchSprite(response.data.getString("user_avatar"), 110.0F, 110.0F, new ServerConnection.SpriteCallback() {
                     public void onSprite(Sprite sprite) {
                        if (sprite != null) {
                           ServerApi.game.userAvatar = sprite;
                        }

                     }
                  });
               } catch (JSONException e) {
                  GameUtils.logDebug("user avatar parsing error: " + e.getMessage());
               }

               // Runs only when version_control is present and not JSON null. The toast appears
               // only when allow equals 1; a missing allow or message is logged instead.
               if (!response.data.isNull("version_control")) {
                  try {
                     JSONObject versionControl = response.data.getJSONObject("version_control");
                     if (versionControl.getInt("allow") == 1) {
                        ServerApi.game.platformServices.showToast(versionControl.getString("message"));
                     }
                  } catch (JSONException e) {
                     GameUtils.logDebug("version control parsing error: " + e.getMessage());
                  }
               }

               // Runs after the session flag and user data are stored, so handleLogin sees them.
               // The current screen is cast to BaseScreen, and nothing is called when there is no
               // screen.
               if (ServerApi.game.getScreen() != null) {
                  ((BaseScreen)ServerApi.game.getScreen()).handleLogin(null);
               }
            }

            if (callback != null) {
               callback.onResult(response);
            }

         }
      }, request);
   }

   // Registers when no internal id is stored yet, otherwise logs in.
   public static void authenticate(final ServerApi.AuthCallback callback) {
      // Both reply handlers store internalID on success, so after one successful registration
      // every later call takes the login path.
      if (!Prefs.getRawString("internalID").isEmpty()) {
         loginExistingAccount(callback);
      } else {
         registerNewAccount(callback);
      }

   }

   /**
    * Sends tournament_accept for the given id through the session gate. The listener gets either
    * the server's reply or, when authentication fails, the failed auth reply.
    */
   public static void acceptTournament(final String tournamentId, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_accept");
         request.put("tournament_id", tournamentId);
      } catch (JSONException ignored) {
      }

      // With no session, the request waits in the closure and is sent only after a VALID_SUCCESS
      // auth reply. request is final so the anonymous callback can capture it.
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  // Because the auth reply is forwarded, the listener must handle failures that
                  // did not come from this action.
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Asks the server to rename the user. This method does not change the Wallet user name itself.
    */
   public static void changeUserName(final String name, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "user_change_name");
         request.put("name", name);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Claims a tournament prize. On success it credits chips and rolls to the Wallet, then shows a
    * GiftScreen that can lead into a TournamentResultScreen. Any non-success reply, including a
    * failed authentication, shows an error popup with the reply message over the current screen.
    */
   public static void claimTournamentPrize(final String tournamentId) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_claim_prize");
         request.put("tournament_id", tournamentId);
      } catch (JSONException ignored) {
      }

      final ResponseListener listener = new ResponseListener() {
         public void onResponse(Response response) {
            if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
               PopupScreen.showPopup((BaseScreen)ServerApi.game.getScreen(), true, "Error!", response.message, null, PopupScreen.PopupKind.ERROR, null, null);
            } else {
               try {
                  int claimedChips = response.data.getInt("claimed_prize_chips");
                  int claimedRolls = response.data.getInt("claimed_prize_rolls");
                  // The credits happen before the optional tournament fields are read. If a later
                  // field is missing, the error is logged and the screen change is skipped, but
                  // the credited amounts stay.
                  Wallet.getInstance().grantChips(claimedChips, "tournament_prize_chips");
                  Wallet.getInstance().grantAddRolls(claimedRolls, "tournament_prize_rolls");
                  BaseScreen screen = (BaseScreen)ServerApi.game.getScreen();
                  TournamentResultScreen resultScreen = null;
                  // Result details are read only when tournament_id is present and not null;
                  // otherwise resultScreen stays null and GiftScreen receives null. Inside the
                  // block every field is required, so one missing field aborts the whole display.
                  if (!response.data.isNull("tournament_id")) {
                     String tournamentName = response.data.getString("tournament_name");
                     String resultTournamentId = response.data.getString("tournament_id");
                     String congratsMessage = response.data.getString("congr_message");
                     int prizeChips = response.data.getInt("prize_chips");
                     int prizeRolls = response.data.getInt("prize_rolls");
                     int scores = response.data.getInt("scores");
                     int place = response.data.getInt("place");
                     Array winnerEntries = new Array();
                     JSONArray winners = response.data.getJSONArray("winners");

                     // Each winner object becomes one WinnerEntry, kept in server order. An empty
                     // winners array gives an empty list.
                     for(int i = 0; i < winners.length(); ++i) {
                        winnerEntries.add(new ServerApi.WinnerEntry(winners.getJSONObject(i).getString("name"), winners.getJSONObject(i).getInt("prize_chips"), winners.getJSONObject(i).getInt("prize_rolls"), winners.getJSONObject(i).getInt("scores")));
                     }

                     resultScreen = new TournamentResultScreen(screen, tournamentName, resultTournamentId, congratsMessage, prizeChips, prizeRolls, scores, place, winnerEntries);
                  }

                  // The screen change happens only after every parse above has succeeded.
                  screen.changeScreen(new GiftScreen(screen, resultScreen, claimedChips, claimedRolls));
               } catch (JSONException e) {
                  GameUtils.logDebug("claim exception: " + e.getMessage());
               }
            }

         }
      };
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Posts an empty JSON object to a fixed endpoint with sendRequest rather than
    * sendRequestDefault. It neither checks sessionReady nor authenticates.
    */
   public static void fetchGdprSku(ResponseListener listener) {
      ServerConnection.sendRequest("https://game-server.example/api_gdpr/v1/sku_y.php", listener, new JSONObject(), false);
   }

   /**
    * Requests the hall-of-fame category list through the session gate and hands the reply to the
    * listener unchanged.
    */
   public static void fetchHallOfFameCategories(final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "halloffame_categories");
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Requests one hall-of-fame category by cat_id, through the same session gate.
    */
   public static void fetchHallOfFameCategory(final String categoryId, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "halloffame_category");
         request.put("cat_id", categoryId);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Sends both score sheets for a multiplayer game at the given round. The local sheet is an
    * array of single-key objects that map a category key to its slot score. The remote sheet uses
    * objects with combo and score fields. For a 16-slot sheet, indices 0 to 5 and 8 to 14 are
    * sent, giving 13 entries per player. categoryKeys must be at least as long as slots, because
    * an index error is not caught here.
    */
   public static void fetchMultiplayerOpponent(final MultiGameMode multiGame, final Player localPlayer, final Player remotePlayer, final int currentRound, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "multiplayer_opponent");
         request.put("game_id", multiGame.name);
         request.put("current_round", currentRound);

         // The inner try means a failure while building local_player skips only that key. game_id,
         // current_round and remote_player are still sent.
         try {
            JSONArray localScores = new JSONArray();

            for(int i = 0; i < localPlayer.slots.length; ++i) {
               // rows 6, 7 and 15 are left out
               if (i != 15 && i != 6 && i != 7) {
                  JSONObject entry = new JSONObject();
                  entry.put(ScoreSheet.categoryKeys[i], localPlayer.slots[i]);
                  localScores.put(entry);
               }
            }

            request.put("local_player", localScores);
         } catch (JSONException ignored) {
         }

         JSONArray remoteScores = new JSONArray();

         for(int i = 0; i < remotePlayer.slots.length; ++i) {
            if (i != 15 && i != 6 && i != 7) {
               JSONObject entry = new JSONObject();
               entry.put("combo", ScoreSheet.categoryKeys[i]);
               entry.put("score", remotePlayer.slots[i]);
               remoteScores.put(entry);
            }
         }

         request.put("remote_player", remoteScores);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Uses the same shop_resources action as fetchShopResourcesByType, with the type fixed to
    * gamescreen.
    */
   public static void fetchShopResources(final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "shop_resources");
         request.put("type", "gamescreen");
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Requests shop resources for a caller-chosen type string, sent as given, through the session
    * gate.
    */
   public static void fetchShopResourcesByType(final String type, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "shop_resources");
         request.put("type", type);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Requests the single-player leaderboard for the period string, which is passed through
    * unchanged.
    */
   public static void fetchSingleLeaderboard(final String period, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "single_leaderboard");
         request.put("period", period);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Requests tournament info for a tournament class through the session gate.
    */
   public static void fetchTournamentInfo(final String tournamentClass, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_get_info");
         request.put("class", tournamentClass);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Fetches pending prize details and replaces the current screen with a TournamentResultScreen.
    * It takes no listener, so a failed reply or failed authentication is dropped. A missing field
    * is logged and the screen stays as it is. It is called from the login reply and from the
    * end-of-game reports when they see tournament_prize equal to 1.
    */
   public static void fetchTournamentPrize() {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_get_prize");
      } catch (JSONException ignored) {
      }

      final ResponseListener listener = new ResponseListener() {
         public void onResponse(Response response) {
            if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
               try {
                  String tournamentName = response.data.getString("tournament_name");
                  String tournamentId = response.data.getString("tournament_id");
                  String congratsMessage = response.data.getString("congr_message");
                  int prizeChips = response.data.getInt("prize_chips");
                  int prizeRolls = response.data.getInt("prize_rolls");
                  int scores = response.data.getInt("scores");
                  int place = response.data.getInt("place");
                  Array winnerEntries = new Array();
                  JSONArray winners = response.data.getJSONArray("winners");

                  for(int i = 0; i < winners.length(); ++i) {
                     winnerEntries.add(new ServerApi.WinnerEntry(winners.getJSONObject(i).getString("name"), winners.getJSONObject(i).getInt("prize_chips"), winners.getJSONObject(i).getInt("prize_rolls"), winners.getJSONObject(i).getInt("scores")));
                  }

                  // The screen is read when the reply arrives, not when the request was sent, and
                  // it is cast to BaseScreen.
                  BaseScreen screen = (BaseScreen)ServerApi.game.getScreen();
                  screen.changeScreen(new TournamentResultScreen(screen, tournamentName, tournamentId, congratsMessage, prizeChips, prizeRolls, scores, place, winnerEntries));
               } catch (JSONException e) {
                  GameUtils.logDebug("prize tournament exception: " + e.getMessage());
               }
            }

         }
      };
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Requests stats for whatever internal id is passed in, which need not be the stored one.
    */
   public static void fetchUserStats(final String internalId, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "user_stats");
         request.put("internal_id", internalId);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Redeems a promo code and reports the outcome in a popup on the given screen. The loader actor
    * is removed first, on every reply type. On success it credits rolls and chips, may set the
    * full-version flag, syncs points and shows a congratulation popup.
    */
   public static void redeemPromoCode(final String code, final BaseScreen screen, final AnimatedSpriteActor loader) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "promo_code");
         request.put("code", code);
      } catch (JSONException ignored) {
      }

      final ResponseListener listener = new ResponseListener() {
         public void onResponse(Response response) {
            loader.remove();
            if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
               try {
                  int addRolls = response.data.getInt("addrolls");
                  int chips = response.data.getInt("chips");
                  // isNull is checked first so a missing need_remove_ads key counts as 0. Without
                  // it, the read would throw and skip the rewards popup.
                  if (!response.data.isNull("need_remove_ads") && response.data.getInt("need_remove_ads") == 1) {
                     ServerApi.game.fullVersion = true;
                     Prefs.setBoolean("create_new_acc", true);
                  }

                  // When both rewards are positive, the chips image replaces the rolls image; when
                  // neither is positive, the popup has no image. For example, addrolls 5 with
                  // chips 0 shows bonusBadges[3].
                  Image image = null;
                  if (addRolls > 0) {
                     image = new Image(ServerApi.game.gameAssets.bonusBadges[3]);
                     Wallet.getInstance().grantAddRolls(addRolls, "promo_addrolls");
                  }

                  if (chips > 0) {
                     image = new Image(ServerApi.game.gameAssets.betChips[3][0]);
                     Wallet.getInstance().grantChips(chips, "promo_chips");
                  }

                  // Runs after the Wallet grants and before the popup. syncPoints sends only when
                  // a history is stored.
                  ServerApi.syncPoints();
                  PopupScreen.showPopup(screen, true, "Congratulations!", response.message, image, PopupScreen.PopupKind.PROMO, null, null);
               } catch (JSONException e) {
                  GameUtils.logDebug("promo code parsing error: " + e.getMessage());
               }
            } else if (response.type == ServerConnection.ResultType.VALID_FAIL) {
               // A VALID_FAIL reply is a valid answer that declines the code, so it gets the
               // promo-styled popup rather than the error style.
               PopupScreen.showPopup(screen, true, "Sorry...", response.message, null, PopupScreen.PopupKind.PROMO, null, null);
            } else {
               // Any other reply type, which can include a failed authentication reply, gets the
               // error popup.
               PopupScreen.showPopup(screen, true, "Error!", response.message, null, PopupScreen.PopupKind.ERROR, null, null);
            }

         }
      };
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports a game that ended with the given cause. It adds mode-specific fields in the switch,
    * then the common score fields. The reply is ignored unless it is VALID_SUCCESS with
    * tournament_prize equal to 1, which triggers fetchTournamentPrize.
    */
   public static void reportGameEnd(GameMode mode, String cause) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "terminated");
         // Multi and single games send their bet, and single also sends its target score.
         // Tournament sends only its game_type, and any other type adds nothing here. The casts
         // assume mode.type matches the mode's subclass.
         switch(mode.type) {
         case MULTI:
            request.put("game_type", "multiplayer");
            request.put("bet", mode.bet);

            // Catching Exception rather than only JSONException means a missing opponent, or
            // another runtime failure, drops only opponent_scores while the common fields still
            // follow.
            try {
               request.put("opponent_scores", ((MultiGameMode)mode).opponent.getTotalPoints());
            } catch (Exception ignored) {
            }
            break;
         case SINGLE:
            request.put("game_type", "singleplayer");
            request.put("bet", mode.bet);
            request.put("target", ((SingleGameMode)mode).targetScore);
            break;
         case TOURNAMENT:
            request.put("game_type", "tournament");
            break;
         default:
            break;
         }

         // These common fields come after the switch. A JSONException thrown inside the switch
         // skips them, because both share the outer try.
         request.put("history", mode.owner.buildHistory());
         request.put("game_id", mode.name);
         request.put("scores", mode.owner.getTotalPoints());
         request.put("addrolls", mode.owner.addedRolls);
         request.put("time", mode.elapsed);
         request.put("cause", cause);
      } catch (JSONException ignored) {
      }

      final ResponseListener listener = new ResponseListener() {
         public void onResponse(Response response) {
            // Non-success replies, including a failed authentication, end here with nothing shown
            // to the player.
            if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
               return;
            }

            try {
               if (response.data.getInt("tournament_prize") == 1) {
                  ServerApi.fetchTournamentPrize();
               }

            } catch (JSONException e) {
               GameUtils.logDebug("game terminated tournament prize parsing error: " + e.getMessage());
            }
         }
      };
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports final multiplayer scores, added rolls, elapsed time and move history for the game
    * named by multiGame.name. The reply is used only to check for a tournament prize.
    */
   public static void reportMultiplayerResult(final MultiGameMode multiGame) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "multiplayer_result");
         request.put("multiplayer_game_id", multiGame.name);
         request.put("scores", multiGame.owner.getTotalPoints());
         request.put("addrolls", multiGame.owner.addedRolls);
         request.put("time", multiGame.elapsed);
         // With a null opponent the key is skipped instead of throwing, so history below is still
         // added.
         if (multiGame.opponent != null)
            request.put("opponent_scores", multiGame.opponent.getTotalPoints());
         request.put("history", multiGame.owner.buildHistory());

         // Writes the same key as above. Any runtime failure here, including a null opponent, is
         // swallowed so the request still goes out.
         try {
            request.put("opponent_scores", multiGame.opponent.getTotalPoints());
         } catch (Exception ignored) {
         }
      } catch (JSONException ignored) {
      }

      final ResponseListener listener = new ResponseListener() {
         public void onResponse(Response response) {
            if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
               return;
            }

            try {
               if (response.data.getInt("tournament_prize") == 1) {
                  ServerApi.fetchTournamentPrize();
               }

            } catch (JSONException e) {
               GameUtils.logDebug("result multi parsing error: " + e.getMessage());
            }
         }
      };
      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports a finished single-player game. Scores, added rolls and history come from the player,
    * while bet, target and time are sent as passed.
    */
   public static void reportSingleResult(final int bet, final int target, final Player player, final long time, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "single_result");
         request.put("scores", player.getTotalPoints());
         request.put("addrolls", player.addedRolls);
         request.put("time", time);
         request.put("bet", bet);
         request.put("target", target);
         request.put("history", player.buildHistory());
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports a finished tournament game. Scores and added rolls are the values passed in, not read
    * from player, which supplies only the move history.
    */
   public static void reportTournamentResult(final Player player, final int scores, final int addRolls, final long time, final String tournamentId, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_result");
         request.put("tournament_id", tournamentId);
         request.put("scores", scores);
         request.put("addrolls", addRolls);
         request.put("time", time);
         request.put("history", player.buildHistory());
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports one tournament round's score for the given tournament id through the session gate.
    */
   public static void reportTournamentRound(final String tournamentId, final int scores, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "tournament_round");
         request.put("tournament_id", tournamentId);
         request.put("scores", scores);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Starts a multiplayer search at the given bet. A non-empty lastGameId switches the action to
    * multiplayer_search_again and adds last_game_id. For example, lastGameId null with bet 100
    * sends action multiplayer_search and bet 100 only.
    */
   public static void searchMultiplayer(final int bet, String lastGameId, final ResponseListener listener) {
      final JSONObject request = new JSONObject();

      try {
         if (lastGameId != null && !lastGameId.isEmpty()) {
            request.put("action", "multiplayer_search_again");
            request.put("last_game_id", lastGameId);
         } else {
            request.put("action", "multiplayer_search");
         }

         request.put("bet", bet);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(listener, request);
               } else {
                  listener.onResponse(authResponse);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(listener, request);
      }

   }

   /**
    * Reports an install for the given guid to YatzyGame.gdprUrl instead of the default endpoint,
    * without the session gate.
    */
   public static void sendInstall(final String guid, final ResponseListener listener) {
      JSONObject request = new JSONObject();

      try {
         request.put("action", "install");
         request.put("guid", guid);
      } catch (JSONException ignored) {
      }

      ServerConnection.sendRequest(YatzyGame.gdprUrl, listener, request, false);
   }

   /**
    * Sends session_start with a null listener and no session check. The reply is discarded, and
    * the request goes out even before authentication.
    */
   public static void startSession() {
      JSONObject request = new JSONObject();

      try {
         request.put("action", "session_start");
      } catch (JSONException ignored) {
      }

      ServerConnection.sendRequestDefault(null, request);
   }

   /**
    * Announces a single-player start at the given bet with no listener. If authentication fails,
    * the request is dropped without notice.
    */
   public static void startSinglePlayer(final int bet) {
      final JSONObject request = new JSONObject();

      try {
         request.put("action", "single_start");
         request.put("bet", bet);
      } catch (JSONException ignored) {
      }

      if (!sessionReady) {
         authenticate(new ServerApi.AuthCallback() {
            public void onResult(Response authResponse) {
               if (authResponse.type == ServerConnection.ResultType.VALID_SUCCESS) {
                  ServerConnection.sendRequestDefault(null, request);
               }

            }
         });
      } else {
         ServerConnection.sendRequestDefault(null, request);
      }

   }

   /**
    * Sends points_sync only when a non-empty secure history is stored. With no session it only
    * authenticates, with a null callback, and does not send points_sync on this call; a later call
    * after login does. The listener ignores every reply.
    */
   public static void syncPoints() {
      if (!Prefs.getSecureString("history").isEmpty()) {
         JSONObject request = new JSONObject();

         try {
            request.put("action", "points_sync");
         } catch (JSONException ignored) {
         }

         ResponseListener listener = new ResponseListener() {
            public void onResponse(Response response) {
            }
         };
         if (!sessionReady) {
            authenticate(null);
         } else {
            ServerConnection.sendRequestDefault(listener, request);
         }

      }
   }

   /**
    * Receives the raw login or register reply exactly once, for success and failure alike. Gated
    * methods check its type to decide whether to send their own request.
    */
   public interface AuthCallback {
      void onResult(Response response);
   }

   /**
    * Holds one row of the winners list parsed from a prize reply. These rows reach
    * TournamentResultScreen in a libGDX Array.
    */
   public static class WinnerEntry {
      public String name;
      public int prizeChips;
      public int prizeRolls;
      public int scores;

      public WinnerEntry(String name, int prizeChips, int prizeRolls, int scores) {
         this.name = name;
         this.prizeChips = prizeChips;
         this.prizeRolls = prizeRolls;
         this.scores = scores;
      }
   }
}
