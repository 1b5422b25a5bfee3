/*
 * Shows a list of Speech items as rows and lets the user pick one. A row's check mark is visible
 * only while its Speech is marked selected. Tapping a row marks that Speech alone as selected,
 * redraws every row and then hands the tapped Speech to the delegate. The list and the delegate
 * are set after construction, and until a list is set the adapter shows no rows.
 */
package com.ixmedex.smartalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.mobile.common.po.Speech;

import java.util.List;

/**
 * 警号声音列表：单选，选中的一项交给 delegate
 */
public class AMAlertSoundAdapter extends RecyclerView.Adapter<AMAlertSoundAdapter.SoundViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference, so the selection flags set on a tap change the caller's own Speech
     * objects.
     */
    private List<Speech> mSoundList;
    private AMAlertSoundAdapterDelegate mDelegate;

    public AMAlertSoundAdapter(Context context) {
        mContext = context;
    }

    public void setDelegate(AMAlertSoundAdapterDelegate delegate) {
        mDelegate = delegate;
    }

    public void setSoundList(List<Speech> soundList) {
        mSoundList = soundList;
    }

    @NonNull
    @Override
    public SoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundViewHolder(LayoutInflater.from(mContext).inflate(R.layout.am_item_alert_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoundViewHolder holder, int position) {
        final Speech speech = mSoundList.get(position);
        // The label is the string resource formatted with the Speech id; for an id of 3, the value
        // 3 is the format argument.
        holder.tvName.setText(mContext.getString(R.string.am_alert_sound_item, speech.getId()));
        holder.ivSelect.setVisibility(speech.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Compares by identity, not equals, so only this exact object ends up selected, even
            // if two items hold equal data.
            for (Speech item : mSoundList) {
                item.setSelect(item == speech);
            }
            // Redraws all rows so the old check mark goes away and the new one shows; this happens
            // before the delegate call, so the list already reflects the choice.
            notifyDataSetChanged();
            if (mDelegate != null) {
                mDelegate.onItemSpeech(speech);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSoundList == null ? 0 : mSoundList.size();
    }

    static class SoundViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivSelect;

        SoundViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_alert_sound_name);
            ivSelect = itemView.findViewById(R.id.iv_alert_sound_select);
        }
    }

    public interface AMAlertSoundAdapterDelegate {
        void onItemSpeech(Speech data);
    }
}
