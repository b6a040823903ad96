/*
 * Callback that receives a row's SoundGame, its options view and its position.
 */
package com.solvaren.bardgamme.adapter;

import android.view.View;

import com.solvaren.bardgamme.model.SoundGame;

public interface SoundItemClick {


        public void SoundOption(SoundGame obj, View view, int pos);

}
