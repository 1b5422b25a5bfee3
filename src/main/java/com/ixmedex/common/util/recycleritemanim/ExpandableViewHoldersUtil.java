/*
 * Keeps a list's expanded positions as strings, shared by every KeepOneHolder it hands out. bind
 * shows or hides a holder's expand view from that list, and toggle changes both the list and the
 * view. In one-only mode, toggle also collapses the previously opened holder. rotateExpandIcon is
 * a separate helper for the arrow.
 */
package com.ixmedex.common.util.recycleritemanim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项的展开/收起：记住哪些位置是展开的，绑定时恢复，点击时切换并转动箭头
 */
public class ExpandableViewHoldersUtil {

    private static final long ANIM_DURATION = 200;

    /** 展开的位置，以文本保存（调用方给的可以是数字或文本） */
    private final List<String> explanedList = new ArrayList<>();
    /** 是否只允许一项展开 */
    private boolean needExplanedOnlyOne = true;

    /**
     * 开始时就展开的位置
     */
    public ExpandableViewHoldersUtil setExplanedList(List<?> list) {
        explanedList.clear();
        if (list != null) {
            for (Object position : list) {
                // Positions are stored as text, so 3 and "3" both become "3". A list [3, "3"]
                // stores it twice: toggling position 3 removes one copy and collapses the row, yet
                // the next bind finds the other copy and expands it again.
                explanedList.add(String.valueOf(position));
            }
        }
        return this;
    }

    /**
     * 全部收起
     */
    public void resetExpanedList() {
        explanedList.clear();
    }

    /**
     * Switching to one-only mode leaves several positions listed until the next expand clears
     * them.
     */
    public void setNeedExplanedOnlyOne(boolean needExplanedOnlyOne) {
        this.needExplanedOnlyOne = needExplanedOnlyOne;
    }

    /**
     * Each holder has its own opened reference, but all holders share this util's list.
     */
    public <VH extends RecyclerView.ViewHolder & Expandable> KeepOneHolder<VH> getKeepOneHolder() {
        return new KeepOneHolder<>();
    }

    /**
     * 转动展开箭头，角度从 from 到 to
     */
    public void rotateExpandIcon(ImageView imageView, float from, float to) {
        if (imageView == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", from, to);
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    private boolean isExplaned(int position) {
        return explanedList.contains(String.valueOf(position));
    }

    private static void show(View view, boolean expand) {
        if (view == null) {
            return;
        }
        view.setVisibility(expand ? View.VISIBLE : View.GONE);
        view.setAlpha(expand ? 1 : 0);
    }

    /**
     * 绑定时按记住的状态显示，点击时切换
     */
    public class KeepOneHolder<VH extends RecyclerView.ViewHolder & Expandable> {
        /** 只允许一项展开时，当前展开的那一项 */
        private VH opened;

        public void bind(VH holder, int position) {
            boolean expand = isExplaned(position);
            show(holder.getExpandView(), expand);
            if (expand && needExplanedOnlyOne) {
                opened = holder;
            }
        }

        public void toggle(VH holder) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String key = String.valueOf(position);
            // remove succeeds only when the position was listed, so an expanded row collapses here
            // and nothing else is touched.
            if (explanedList.remove(key)) {
                show(holder.getExpandView(), false);
                holder.doCustomAnim(false);
                return;
            }
            if (needExplanedOnlyOne) {
                explanedList.clear();
                // In one-only mode every other position leaves the list. The old holder is
                // collapsed only if it is a different holder and its expand view is still visible,
                // so a holder recycled to a collapsed row is left alone.
                if (opened != null && opened != holder && opened.getExpandView().getVisibility() == View.VISIBLE) {
                    show(opened.getExpandView(), false);
                    opened.doCustomAnim(false);
                }
                opened = holder;
            }
            explanedList.add(key);
            show(holder.getExpandView(), true);
            holder.doCustomAnim(true);
        }
    }

    /**
     * 可展开的列表项
     */
    public interface Expandable {
        View getExpandView();

        void doCustomAnim(boolean expand);
    }
}
