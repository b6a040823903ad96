/*
 * Holds one clip's display name and raw resource id, set once by the constructor and read through
 * the getters; MainActivity opens the clip's bytes by getSound_id.
 */
package com.solvaren.bardgamme.model;

/**
 * One clip of the list: the name a row shows and the raw resource it plays.
 */
public class SoundGame {

    String sound_name;
    int sound_id;

    public SoundGame(String sound_name, int sound_id) {
        this.sound_name = sound_name;
        this.sound_id = sound_id;
    }

    public String getSound_name() {
        return sound_name;
    }

    public int getSound_id() {
        return sound_id;
    }
}
