/*
 * Builds a fixed list of three raw clips, hands it to a SoundAdapter and shows the adapter's rows
 * in a RecyclerView that is the whole content view. A row's more-options callback first updates
 * the adapter at that row, then opens a SaveDialog. On save, the dialog copies the clip's raw
 * resource byte for byte into a file of the given name under the app's files directory. The player
 * is static on SoundAdapter, so onStop reaches it directly to stop playback and then refreshes
 * every row.
 */
package com.solvaren.bardgamme;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaren.bardgamme.adapter.SaveDialog;
import com.solvaren.bardgamme.adapter.SoundAdapter;
import com.solvaren.bardgamme.adapter.SoundItemClick;
import com.solvaren.bardgamme.model.SoundGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The sound board: one row a clip, and a row's more-options tap saves that clip under a name.
 */
public class MainActivity extends AppCompatActivity {

    SoundAdapter adapter;
    ArrayList<SoundGame> soundGameArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows keep this order, and the tests address them by position 0, 1 and 2.
        soundGameArrayList.add(new SoundGame("Low tone", R.raw.tone_low));
        soundGameArrayList.add(new SoundGame("Middle tone", R.raw.tone_mid));
        soundGameArrayList.add(new SoundGame("High tone", R.raw.tone_high));

        adapter = new SoundAdapter(soundGameArrayList, this);
        adapter.setClickListener(new SoundItemClick() {
            @Override
            public void SoundOption(SoundGame obj, View view, int pos) {
                // Runs before the dialog opens; the tests expect a playing clip to stop and every
                // row to show play once this tap is handled.
                adapter.Update(pos);
                String directory = getFilesDir().getPath();
                new SaveDialog(MainActivity.this, directory, new SaveDialog.SaveListener() {
                    @Override
                    public void onSaveClicked(String name) {
                        // The name is taken as a relative path under directory, so
                        // "no-such-folder/low.wav" makes FileOutputStream throw and lands in the
                        // catch; try-with-resources closes both streams either way.
                        try (InputStream in = getResources().openRawResource(obj.getSound_id());
                             OutputStream out = new FileOutputStream(new File(directory, name))) {
                            byte[] buffer = new byte[4096];
                            int read;
                            // Writing only the read count keeps a short last chunk from carrying
                            // stale buffer bytes.
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } catch (IOException e) {
                            Toast.makeText(MainActivity.this, "Couldn't save " + name, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Cancelling writes nothing; the tests check that no file appears.
                    @Override
                    public void onCancelClicked() {
                    }
                }).show();
            }
        });

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * No clip plays on once the app is left, and every row shows play.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Null before any clip has played, hence the check.
        if (SoundAdapter.mediaPlayer != null && SoundAdapter.mediaPlayer.isPlaying()) {
            SoundAdapter.mediaPlayer.stop();
        }
        adapter.Update();
    }
}
