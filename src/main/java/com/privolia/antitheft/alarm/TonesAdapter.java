/*
 * Adapter that lists alarm tones in a RecyclerView, one row per TonesBean, with a radio button to
 * choose a tone and play/pause icons to preview it. Each row's ringtonePath is resolved to a raw
 * resource id, and the chosen id is stored under "AlarmTone" in the "AntiTheft" preferences, with
 * R.raw.s2 assumed when nothing is stored. Fields shared across rows remember the playing row and
 * the checked rows, so at most one preview plays and a new choice unchecks the previous one.
 */
package com.privolia.antitheft.alarm;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TonesAdapter extends RecyclerView.Adapter<TonesAdapter.ViewHolder> {

    private List<TonesBean> mData;
    private LayoutInflater mInflater;
    MediaPlayer mediaPlayer;
    /**
     * The player started by the last play tap, stopped when another row starts playing and
     * released by the next play tap.
     */
    MediaPlayer oldMediaplayer;
    /**
     * Row whose play icon was tapped last; its icons are reset when another row starts playing.
     */
    ViewHolder lastSelected;
    /**
     * Row checked by the last radio tap.
     */
    ViewHolder lastSelectedR;
    /**
     * Last bound row whose tone matched the stored one; it is unchecked when the user picks
     * another tone.
     */
    ViewHolder checkedHolder;
    Context alarmContext;
    TonesAdapter(Context context, List<TonesBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.alarmContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tone_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TonesBean tone=mData.get(position);
        int storedTone = alarmContext.getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getInt("AlarmTone", R.raw.s2);
        // ringtonePath must be the name of a raw resource, for example "s2" for R.raw.s2;
        // getIdentifier returns 0 when no resource matches.
        int generatedResource = alarmContext.getResources().getIdentifier(tone.getRingtonePath(), "raw", alarmContext.getPackageName());
        // A reused holder may still show another tone's choice and preview, so both are reset.
        holder.selectedTone.setChecked(false);
        holder.playTone.setVisibility(View.VISIBLE);
        holder.pauseTone.setVisibility(View.GONE);
        if(storedTone==generatedResource){
            holder.selectedTone.setChecked(true);
            checkedHolder=holder;
        }
        holder.toneName.setText(tone.getRingtoneName());
        holder.playTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is created on every tap, even on the row that is already playing.
                mediaPlayer = MediaPlayer.create(alarmContext, generatedResource);

                // Another row was playing, so its play icon is restored and its sound is stopped.
                if(lastSelected!=null) {
                    if (lastSelected != holder) {
                        lastSelected.pauseTone.setVisibility(View.GONE);
                        lastSelected.playTone.setVisibility(View.VISIBLE);
                        oldMediaplayer.stop();
                    }
                }
                // The previous player is released in every case, including a repeat tap on the
                // same row, so each tap leaves exactly one live player.
                if (oldMediaplayer != null) {
                    oldMediaplayer.release();
                }
                oldMediaplayer=mediaPlayer;
                lastSelected=holder;

                mediaPlayer.start();
                holder.playTone.setVisibility(View.GONE);
                holder.pauseTone.setVisibility(View.VISIBLE);
                // When the tone ends on its own, the row's icons return to play.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        holder.playTone.setVisibility(View.VISIBLE);
                        holder.pauseTone.setVisibility(View.GONE);
                    }
                });
            }
        });
        holder.pauseTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After any play tap, oldMediaplayer and mediaPlayer refer to the same, most
                // recent player.
                oldMediaplayer.stop();
                mediaPlayer.stop();
                holder.playTone.setVisibility(View.VISIBLE);
                holder.pauseTone.setVisibility(View.GONE);
            }
        });
        holder.selectedTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio buttons in different rows do not uncheck each other on their own, so the
                // previous checks are cleared by hand: both the row tapped last and the row
                // checked at bind time.
                if(lastSelectedR!=null){
                    if(lastSelectedR.selectedTone.isChecked()) {
                        lastSelectedR.selectedTone.setChecked(false);
                    }
                }
                if(checkedHolder!=null)
                    checkedHolder.selectedTone.setChecked(false);
                lastSelectedR=holder;
                holder.selectedTone.setChecked(true);
                // The stored value is the raw resource id, written asynchronously by apply().
                alarmContext.getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit().putInt("AlarmTone", generatedResource).apply();
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView toneName;
        RadioButton selectedTone;
        ImageView playTone,pauseTone;
        ViewHolder(View itemView) {
            super(itemView);
            toneName = itemView.findViewById(R.id.toneName);
            selectedTone = itemView.findViewById(R.id.selectedTone);
            playTone = itemView.findViewById(R.id.playTone);
            pauseTone = itemView.findViewById(R.id.pauseTone);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the current preview when the list is detached, so the sound does not outlive the
        // screen.
        if (mediaPlayer!=null) {
            mediaPlayer.stop();
        }
    }
}
