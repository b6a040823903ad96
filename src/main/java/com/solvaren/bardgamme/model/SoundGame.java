package com.solvaren.bardgamme.model;

/**
 * One clip of the list: the name a row shows and the raw resource it plays.
 */
public class SoundGame {

    String sound_name;
    int soudn_id;

    public SoundGame(String sound_name, int soudn_id) {
        this.sound_name = sound_name;
        this.soudn_id = soudn_id;
    }

    public String getSound_name() {
        return sound_name;
    }

    public int getSoudn_id() {
        return soudn_id;
    }
}
