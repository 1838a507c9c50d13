/*
 * Shows the selectable transition types, each with icon and name. The item at selectedIndex gets a
 * visible border and the primary text colour, and the others get the normal colour. Tapping an
 * item calls select, which ignores the item already selected and otherwise redraws the list and
 * passes the tapped position to the activity.
 */
package com.quatatro.common.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.ColorIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.transition.effect.BaseTransition;

/**
 * 过渡效果列表适配器
 * <p>
 * 职责：
 * - 显示过渡效果项（图标+名称+选中边框）
 * - 处理选中状态的UI更新
 * </p>
 * <p>
 * 布局结构：
 * - TransitionViewHolder：图标 + 名称 + 选中边框
 * </p>
 */
public class TransitionAdapter extends TransitionListAdapter<TransitionAdapter.TransitionViewHolder, BaseTransition> {

    @Override
    public void onBindViewHolder(TransitionViewHolder transitionHolder, int p) {
        Context context = transitionHolder.itemView.getContext();

        BaseTransition effect = items.get(p);
        if (effect != null) {
            // 显示过渡效果图标和名称
            transitionHolder.iconView.setImageResource(effect.getIconRes());
            transitionHolder.nameView.setText(effect.getNameRes());
        }

        transitionHolder.itemView.setOnClickListener(v -> {
            select(p, true);
        });

        // 根据选中状态控制边框显示
        boolean isSelected = p == selectedIndex;
        // Border and colour are set on every bind, so a recycled holder does not keep a previous
        // item's highlight.
        transitionHolder.borderView.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // 同时更新文本颜色（选中为主题色，未选中为普通色）
        transitionHolder.nameView.setTextColor(isSelected ? ContextCompat.getColor(context, ColorIds.primary_color) : ContextCompat.getColor(context, ColorIds.photo_edit_video_transition_name_normal_color));
    }

    @Override
    public TransitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_transition, parent, false);
        return new TransitionViewHolder(view);
    }

    /**
     * 过渡效果项 ViewHolder
     * 包含：图标 + 名称 + 选中边框
     */
    static class TransitionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        View borderView;

        TransitionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes.name);
            iconView = itemView.findViewById(IdRes.icon);
            borderView = itemView.findViewById(IdRes.border);
        }
    }
}
