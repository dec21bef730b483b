package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sounds from sounds/NAME.wav and music from music/NAME.wav, each loaded once and kept. An empty
 * or unknown name does nothing; the mute settings come from the saved data.
 */
public class Media {

	private final Data data;
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private final ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	private Music current;

	public Media(Data data) {
		this.data = data;
	}

	private static FileHandle find(String folder, String name) {
		if (name == null || name.isEmpty()) return null;
		FileHandle file = Gdx.files.internal(folder + "/" + name + ".wav");
		return file.exists() ? file : null;
	}

	public void playSound(String name) {
		if (data.isSoundMuted()) return;
		Sound sound = sounds.get(name);
		if (sound == null) {
			FileHandle file = find("sounds", name);
			if (file == null) return;
			sound = Gdx.audio.newSound(file);
			sounds.put(name, sound);
		}
		sound.play();
	}

	/** Plays the track in a loop in place of the one playing now; muted music stays quiet. */
	public void playMusic(String name) {
		Music music = musics.get(name);
		if (music == null) {
			FileHandle file = find("music", name);
			if (file == null) return;
			music = Gdx.audio.newMusic(file);
			music.setLooping(true);
			musics.put(name, music);
		}
		if (current != null && current != music) current.stop();
		current = music;
		updateState();
	}

	public void stopAllMusic() {
		for (Music music : musics.values()) music.stop();
		current = null;
	}

	/** Applies the saved music mute setting to the track now playing. */
	public void updateState() {
		if (current == null) return;
		if (data.isMusicMuted()) current.stop();
		else if (!current.isPlaying()) current.play();
	}
}
