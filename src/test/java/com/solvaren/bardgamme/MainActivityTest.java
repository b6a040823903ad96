/*
 * Robolectric tests drive the real activity: setUp builds it through to resumed and takes the
 * RecyclerView as the content view's only child. The helpers find a row by adapter position, click
 * one of its views and drain the main looper, so posted work runs before any assertion. The tests
 * cover row text and colours, play and pause switching, clip completion, the save dialog with its
 * empty, cancelled and failing names, and stopping on leaving. The shadow clock is advanced a
 * second before each later more-options tap, because a tap within the second opens no new dialog.
 */
package com.solvaren.bardgamme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvaren.bardgamme.adapter.SoundAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    RecyclerView list;

    @Before
    public void setUp() {
        // The host's part: every clip lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row without a bound holder, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        // Idling runs posted main-looper work, such as player callbacks, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the given row (-1: none) shows pause; the others show play. */
    void assertPauseOn(int playing) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(i == playing, row(i).findViewById(R.id.pause_img).getVisibility() == View.VISIBLE);
            assertEquals(i != playing, row(i).findViewById(R.id.play_img).getVisibility() == View.VISIBLE);
        }
    }

    void assertPlays(int clip) {
        // The player is expected to be set from an android.resource URI built from the package and
        // the raw id.
        assertEquals(DataSource.toDataSource("android.resource://com.solvaren.bardgamme/" + clip),
                shadowOf(SoundAdapter.mediaPlayer).getDataSource());
        assertTrue(SoundAdapter.mediaPlayer.isPlaying());
    }

    @Test
    public void rowsShowTheirNamesAndColours() {
        String[] among = activity.getResources().getStringArray(R.array.among);
        assertEquals("Low tone", ((TextView) row(0).findViewById(R.id.sound_name)).getText().toString());
        assertEquals("Middle tone", ((TextView) row(1).findViewById(R.id.sound_name)).getText().toString());
        // Colours come from the among array by row: row 0 takes entry 4 and row 1 takes entry 0.
        assertEquals(Color.parseColor(among[4]),
                ((ColorDrawable) row(0).findViewById(R.id.ll_back_color).getBackground()).getColor());
        assertEquals(Color.parseColor(among[0]),
                ((ColorDrawable) row(1).findViewById(R.id.ll_back_color).getBackground()).getColor());
    }

    @Test
    public void playTapsStartSwitchAndStopClips() {
        tap(0, R.id.play_pasue);
        assertPlays(R.raw.tone_low);
        assertPauseOn(0);

        MediaPlayer low = SoundAdapter.mediaPlayer;
        tap(1, R.id.play_pasue);
        assertPlays(R.raw.tone_mid);
        assertPauseOn(1);
        // END is the shadow state after release, so switching rows releases the old player rather
        // than reusing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(low).getState());

        tap(1, R.id.play_pasue);
        // A second tap on the playing row stops it but keeps the same player, which the next step
        // captures.
        assertFalse(SoundAdapter.mediaPlayer.isPlaying());
        assertPauseOn(-1);

        MediaPlayer mid = SoundAdapter.mediaPlayer;
        tap(2, R.id.play_pasue);
        assertPauseOn(2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mid).getState());
        // One second is past the 500 ms clip length, so completion has fired and the row is back
        // to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SoundAdapter.mediaPlayer.isPlaying());
        assertPauseOn(-1);
    }

    @Test
    public void moreOptionsSavesTheClipUnderTheGivenName() throws Exception {
        tap(0, R.id.play_pasue);
        tap(1, R.id.moreOption);
        // Opening more options on another row stops the playing clip.
        assertFalse(SoundAdapter.mediaPlayer.isPlaying());
        assertPauseOn(-1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        tap(0, R.id.moreOption);
        // A second tap within the second opens no new dialog.
        assertSame(sheet, ShadowDialog.getLatestDialog());

        sheet.findViewById(R.id.done).performClick();
        // An empty name keeps the dialog open and only shows a toast.
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.edit)).setText("middle.wav");
        sheet.findViewById(R.id.done).performClick();
        assertFalse(sheet.isShowing());
        // The source is read by a path relative to the module directory, which the test run uses
        // as its working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/tone_mid.wav")),
                Files.readAllBytes(new File(activity.getFilesDir(), "middle.wav").toPath()));

        // Cancel and back must both close the sheet without writing the file.
        for (int button : new int[] {R.id.cancel, R.id.back}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            tap(0, R.id.moreOption);
            sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.edit)).setText("low.wav");
            sheet.findViewById(button).performClick();
            assertFalse(sheet.isShowing());
            assertFalse(new File(activity.getFilesDir(), "low.wav").exists());
        }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap(0, R.id.moreOption);
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit)).setText("no-such-folder/low.wav");
        sheet.findViewById(R.id.done).performClick();
        // The copy's IOException surfaces only as this toast.
        assertEquals("Couldn't save no-such-folder/low.wav", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingStopsTheClip() {
        tap(2, R.id.play_pasue);
        // Pausing, then stopping, reaches onStop as leaving the app would.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SoundAdapter.mediaPlayer.isPlaying());
        assertPauseOn(-1);
    }
}
