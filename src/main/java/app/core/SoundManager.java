/*
 * Loads short sounds and streamed music tracks through the game's AssetManager and plays them by
 * index, as long as the player's preferences allow it. queueAssets must run first and the assets
 * must finish loading before loadAssets fetches them into a lazily created single instance;
 * release stops and disposes them and clears the loaded flag so they can be fetched again. Every
 * play and stop method does nothing until that instance exists.
 */
package app.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import app.assets.YatzyGame;

public class SoundManager {
	
	private static String[] soundPaths = new String[] {
		"snd/click.mp3",
		"snd/select_dice.mp3",
		"snd/unselect_dice.mp3",
		"snd/snd_bank.mp3",
		"snd/pick_down.mp3",
		"snd/pick_up.mp3",
		"snd/wrong_click.mp3",
		"snd/snd_open.mp3"
	};
	
	public static String[] musicPaths = new String[] {
		"snd/latino.mp3",
		"snd/dices_snd/dice_roll_0.mp3",
		"snd/dices_snd/dice_roll_1.mp3",
		"snd/dices_snd/dice_roll_2.mp3",
		"snd/shake_snd/snd_shake_0.mp3",
		"snd/shake_snd/snd_shake_1.mp3",
		"snd/shake_snd/snd_shake_2.mp3",
		"snd/free_roll.mp3",
		"snd/bonus_gift.mp3",
		"snd/fanfare_sad.mp3",
		"snd/fanfare.mp3",
		"snd/error.mp3",
		"snd/unluck.mp3",
		"snd/snd_tourn_win.mp3",
		"snd/target_achieve.mp3",
	};
	
	/**
	 * Positions in soundPaths, used with playSound.
	 */
	public static int click = 0;
	public static int selectDice = 1;
	public static int unselectDice = 2;
	public static int bankSound = 3;
	public static int pickDown = 4;
	public static int pickUp = 5;
	public static int wrongClick = 6;
	public static int openSound = 7;
	
	/**
	 * Positions in musicPaths, used with playMusic: 7 is free_roll.mp3 in that array.
	 */
	public static int freeRoll = 7;
	public static int bonusGift = 8;
	public static int fanfareSad = 9;
	public static int fanfare = 10;
	public static int error = 11;
	public static int unluck = 12;
	public static int tournWin = 13;
	public static int targetAchieve = 14;
	
	/**
	 * The only track played in a loop, and the only one controlled by the music setting rather
	 * than the sound setting.
	 */
	public static int musicMain = 0;
	
	/**
	 * musicPaths positions of the three shake clips; diceRollSounds below hold positions 1 to 3 of
	 * the roll clips.
	 */
	public static int[] shakeSounds = new int[] {
		4, 5, 6
	};
	
	public static int[] diceRollSounds = new int[] {
		1, 2, 3
	};
	
	private Sound[] sounds;
	private Music[] musics;
	private static SoundManager instance;
	private boolean loaded;
	
	/**
	 * Errors raised while stopping or disposing are swallowed, and when that happens loaded is
	 * left unchanged.
	 */
	public static void release() {
		if (instance == null) return;
		
		try {
			for (int n = 0; n < instance.sounds.length; n++) {
				instance.sounds[n].stop();
				instance.sounds[n].dispose();
			}
			for (int n = 0; n < instance.musics.length; n++) {
				instance.musics[n].stop();
				instance.musics[n].dispose();
			}
			if (instance != null)
				instance.loaded = false;
		} catch (Exception e) {
		}
	}

	/**
	 * AssetManager.get throws if a path was not queued by queueAssets or has not finished loading.
	 */
	public static void loadAssets(YatzyGame game) {
		if (instance == null) {
			instance = new SoundManager();
		}
		if (instance.loaded) return;
		
		instance.sounds = new Sound[soundPaths.length];
		for (int n = 0; n < instance.sounds.length; n++) {
			instance.sounds[n] = game.assets.get(soundPaths[n], Sound.class);
		}
		
		instance.musics = new Music[musicPaths.length];
		for (int n = 0; n < instance.musics.length; n++) {
			instance.musics[n] = game.assets.get(musicPaths[n], Music.class);
		}
		instance.loaded = true;
	}
	
	public static void queueAssets(YatzyGame game) {
		for (int n = 0; n < soundPaths.length; n++) {
			game.assets.load(soundPaths[n], Sound.class);
		}
		for (int n = 0; n < musicPaths.length; n++) {
			game.assets.load(musicPaths[n], Music.class);
		}
	}

	public static void playMusic(int musicIndex) {
		if (instance == null) return;
		// Only the main track depends on the music setting; every other entry in musics is treated
		// as an effect and depends on the sound setting.
		if (musicIndex == musicMain) {
			if (!Prefs.isMusicOn())
				return;
		} else {
			if (!Prefs.isSoundOn())
				return;
		}
		
		// Indices past the end of the array are ignored.
		if (musicIndex < instance.musics.length) {
			instance.musics[musicIndex].play();
			instance.musics[musicIndex].setLooping(musicIndex == musicMain);
		}
	}
	
	public static void playSound(int soundIndex) {
		if (instance == null) return;
		
		if (Prefs.isSoundOn()) {
			if (soundIndex < instance.sounds.length) {
				instance.sounds[soundIndex].play();
			}
		}
	}
	
	public static void playClick() {
		if (instance == null) return;
		
		if (Prefs.isSoundOn()) {
			// An empty sounds array returns here instead of indexing position 0.
			if (instance.sounds.length == 0) return;
			
			instance.sounds[click].play();
		}
	}
	
	public static void stopMusic(int musicIndex) {
		if (instance == null) return;
		
		instance.musics[musicIndex].stop();
	}

}
