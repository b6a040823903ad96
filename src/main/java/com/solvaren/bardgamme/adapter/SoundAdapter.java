/*
 * Lists SoundGame entries. Each row shows a name, a background color that cycles, a play/pause
 * toggle and an options button. A single static MediaPlayer plays sounds, and selected_position
 * records which row is playing, so binding shows the pause icon on that row and the play icon on
 * the others. A tap on the toggle stops, replaces or starts the player and redraws every row, and
 * when playback ends the selection is cleared. The options button stops playback and passes the
 * row to the SoundItemClick listener registered through setClickListener.
 */
package com.solvaren.bardgamme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaren.bardgamme.R;
import com.solvaren.bardgamme.model.SoundGame;
import com.solvaren.bardgamme.util.AppUtil;

import java.util.ArrayList;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.Myviewholder> {

    /**
     * -1 means no row is playing, so every row shows the play icon.
     */
    int selected_position =-1;
    Context mContext;
    /**
     * Static, so all adapter instances share this one player.
     */
    public static MediaPlayer mediaPlayer;
    ArrayList<SoundGame> soundGameArrayList =new ArrayList<>();
    Boolean is_play= false;
    Boolean is_all= false;

    private SoundItemClick listener;

    public SoundAdapter(ArrayList<SoundGame> soundGameArrayList, Context mContext) {
        this.mContext = mContext;
        this.soundGameArrayList = soundGameArrayList;
    }

    @NonNull
    @Override
    public Myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        return new Myviewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Myviewholder holder, int position) {
        // The empty-string concatenation turns the name into text. A null name would show as
        // "null".
        holder.sound_name.setText(""+soundGameArrayList.get(position).getSound_name());
        holder.sound_name.setHorizontallyScrolling(true);
        holder.sound_name.setSelected(true);
        // The array needs at least five color strings that Color.parseColor accepts, or binding
        // throws.
        String[] items = mContext.getApplicationContext().getResources().getStringArray(R.array.among);
        Log.e("ll_back_color", "onBindViewHolder: "+items.length );

        // Rows cycle through the five colors of the "among" array
        int item_p_r = position % 5;
        // Remainder 1 to 4 uses items[0] to items[3], and remainder 0 uses items[4]. For example,
        // position 7 gives 7 % 5 = 2 and so items[1], while position 5 gives 0 and so items[4].
        if (item_p_r == 1) {
            holder.ll_back_color.setBackgroundColor(Color.parseColor(items[0]));
        } else if (item_p_r == 2) {
            holder.ll_back_color.setBackgroundColor(Color.parseColor(items[1]));
        } else if (item_p_r == 3) {
            holder.ll_back_color.setBackgroundColor(Color.parseColor(items[2]));
        } else if (item_p_r == 4) {
            holder.ll_back_color.setBackgroundColor(Color.parseColor(items[3]));
        } else {
            holder.ll_back_color.setBackgroundColor(Color.parseColor(items[4]));
        }

        Log.e("selected_position", "onBindViewHolder: "+selected_position );
        // Only the row whose position matches the playing one shows the pause icon.
        if (selected_position==position){

            holder.play_img.setVisibility(View.GONE);
            holder.pause_img.setVisibility(View.VISIBLE);
        }else {
            holder.play_img.setVisibility(View.VISIBLE);
            holder.pause_img.setVisibility(View.GONE);
        }


        holder.play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are four cases. The player is playing this row: stop it. It is playing
                // another row: replace it with this row's sound. It exists but is idle: release it
                // and start this row. It is null: create it for the first time.
                if (mediaPlayer != null) {
                    Log.e("checkk__", "onClick)__if: " );
                    if (mediaPlayer.isPlaying()) {
                        Log.e("checkk__", "onClick)__if: "+selected_position );
                        Log.e("checkk__", "onClick)__if: "+position );
                        // A tap on the playing row acts as a stop. The player is not released
                        // here, so the next tap takes the idle branch, which releases it.
                        if (position==selected_position){
                            mediaPlayer.stop();
                            selected_position = -1;
                        }else {
                            mediaPlayer.stop();
                            mediaPlayer.release();

                            // sound_id is passed as a resource id to MediaPlayer.create, which
                            // returns a player that is ready to start.
                            mediaPlayer = MediaPlayer.create(mContext, soundGameArrayList.get(position).getSound_id());
                            mediaPlayer.setLooping(false);
                            mediaPlayer.start();
                            selected_position = position;
                        }
                    }else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(mContext, soundGameArrayList.get(position).getSound_id());
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                } else {
                    Log.e("checkk__", "onClick)__if__else: " );
                    mediaPlayer = MediaPlayer.create(mContext, soundGameArrayList.get(position).getSound_id());
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                    selected_position = position;
                }
                // A full redraw is needed so the row that was playing before switches its pause
                // icon back to play.
                notifyDataSetChanged();

            // Registered on each tap, on whichever player is current after the branches above.
            // When a sound ends on its own, no row shows as playing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    selected_position = -1;
                    notifyDataSetChanged();
                }
            });
            }
        });


            // Stops playback and clears selected_position, so no row keeps the pause icon.
            holder.moreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            selected_position = -1;
                            notifyDataSetChanged();
                        }
                    }
                    // The icons on this holder reset at once, even when nothing was playing.
                    holder.play_img.setVisibility(View.VISIBLE);
                    holder.pause_img.setVisibility(View.GONE);
                    // The listener is called only when AppUtil.isClickable() returns true and a
                    // listener has been set.
                    if (AppUtil.isClickable()) {
                        if (listener != null) {
                            listener.SoundOption(soundGameArrayList.get(position), holder.moreOption, position);
                        }

                    }

                }
            });
    }

    @Override
    public int getItemCount() {
        return soundGameArrayList.size();
    }


    /**
     * Finds the row's views once per inflated row, so binding does not look them up again.
     */
    public class Myviewholder extends RecyclerView.ViewHolder {
        TextView sound_name;
        ImageView play_img, pause_img;
        View main_layout;
        ImageView moreOption;
        LinearLayout ll_back_color,play_pause;


        public Myviewholder(@NonNull View itemView) {
            super(itemView);
            sound_name = itemView.findViewById(R.id.sound_name);
            play_img    = itemView.findViewById(R.id.play_img);
            pause_img = itemView.findViewById(R.id.pause_img);
            main_layout = itemView.findViewById(R.id.main_layout);
            moreOption = itemView.findViewById(R.id.moreOption);

            ll_back_color = itemView.findViewById(R.id.ll_back_color);
            play_pause = itemView.findViewById(R.id.play_pasue);


        }
    }

    /**
     * Clears the selection so every row shows the play icon again. The player itself is left
     * untouched.
     */
    public void Update(int int_position) {

        selected_position = -1;
        is_play= false;
        notifyDataSetChanged();
    }

    public void Update() {
        is_play= false;
        selected_position = -1;
        notifyDataSetChanged();
    }


    /**
     * Until a listener is set, taps on the options button stop playback but report nothing.
     */
    public void setClickListener(SoundItemClick listener) {
        this.listener = listener;
    }

}
