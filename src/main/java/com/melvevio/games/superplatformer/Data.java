package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved progress and settings, kept in libGDX Preferences. Every setter saves at once; a
 * missing key reads as the value that ResetData writes.
 */
public class Data {

	public static final String NAME = "superplatformer";

	private final Preferences prefs = Gdx.app.getPreferences(NAME);

	private void save(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	private void save(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	/** vit, str and agi start at 5, point at 0. */
	public int getHeroStat(String stat) {
		return prefs.getInteger("stat_" + stat, stat.equals("point") ? 0 : 5);
	}

	public void setHeroStat(String stat, int value) {
		save("stat_" + stat, value);
	}

	public int getHeroSkill(int id) {
		return prefs.getInteger("skill_" + id, 1);
	}

	public void setHeroSkill(int id, int level) {
		save("skill_" + id, level);
	}

	public int getHeroLv() {
		return prefs.getInteger("heroLv", 1);
	}

	public void setHeroLv(int level) {
		save("heroLv", level);
	}

	public int getHeroExp() {
		return prefs.getInteger("heroExp", 0);
	}

	public void setHeroExp(int exp) {
		save("heroExp", exp);
	}

	public int getMoney() {
		return prefs.getInteger("money", 0);
	}

	public void setMoney(int money) {
		save("money", money);
	}

	public int getBullet() {
		return prefs.getInteger("bullet", 0);
	}

	public void setBullet(int bullet) {
		save("bullet", bullet);
	}

	public int getPotion() {
		return prefs.getInteger("potion", 0);
	}

	public void setPotion(int potion) {
		save("potion", potion);
	}

	/** True while a buff scroll is owned. */
	public boolean getBuff() {
		return prefs.getBoolean("buff", false);
	}

	public void setBuff(boolean owned) {
		save("buff", owned);
	}

	/** The best score of a level id; 0 is the wave stage. */
	public int getScore(int id) {
		return prefs.getInteger("score_" + id, 0);
	}

	public void setScore(int id, int score) {
		save("score_" + id, score);
	}

	public void resetScore(int id) {
		save("score_" + id, 0);
	}

	/** The best wave reached on the wave stage. */
	public int getWave() {
		return prefs.getInteger("wave", 0);
	}

	public void setWave(int wave) {
		save("wave", wave);
	}

	public void resetWave() {
		save("wave", 0);
	}

	public boolean isLevelCompleted(int id) {
		return prefs.getBoolean("completed_" + id, false);
	}

	public void setLevelCompleted(int id) {
		save("completed_" + id, true);
	}

	/** Leaves only the first level open. */
	public void resetLevelProgress() {
		for (int i = 0; i <= 60; i++) prefs.remove("completed_" + i);
		prefs.flush();
	}

	public boolean isSoundMuted() {
		return prefs.getBoolean("soundMute", false);
	}

	public void setSoundMute(boolean mute) {
		save("soundMute", mute);
	}

	public boolean isMusicMuted() {
		return prefs.getBoolean("musicMute", false);
	}

	public void setMusicMute(boolean mute) {
		save("musicMute", mute);
	}

	public boolean isVibrateON() {
		return prefs.getBoolean("vibrate", true);
	}

	public void setVibrate(boolean on) {
		save("vibrate", on);
	}
}
