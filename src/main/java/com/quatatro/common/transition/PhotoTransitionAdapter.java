/*
 * Binds one card per photo: the photo is loaded with Glide, and below it the icon of the
 * transition at the same position, which is read from TransitionManager rather than from the
 * adapter's items. Tapping a card calls select, which redraws the strip and reports the position
 * to the activity.
 */
package com.quatatro.common.transition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.zenutilis.Photo;

import java.util.List;

/**
 * 照片+过渡效果卡片适配器
 * <p>
 * 职责：
 * - 显示照片预览图
 * - 显示与照片关联的过渡效果图标
 * - 处理选中状态的UI更新
 * </p>
 * <p>
 * 组件设计：
 * - 每个卡片包含照片预览图 + 过渡效果图标
 * - 选中状态由 selectedIndex 控制
 * </p>
 */
public class PhotoTransitionAdapter extends TransitionListAdapter<PhotoTransitionAdapter.PhotoViewHolder, Photo> {

    @Override
    public void onBindViewHolder(PhotoViewHolder photoHolder, int p) {
        Photo photo = items.get(p);
        Glide.with(photoHolder.photoView.getContext())
                .load(photo.getPath())
                .into(photoHolder.photoView);
        boolean selected = p == selectedIndex;
        // Example: with 4 photos and the last one (3) selected, card 2 is highlighted as well,
        // because the transition after photo 2 is the one being edited.
        if (items.size() > 1) {
            // 选中最后一张时，高亮倒数第二张上的过渡
            if (p == items.size() - 2) {
                if (selectedIndex == items.size() - 1) {
                    selected = true;
                }
            }
        }

        List<BaseTransition> transitions = TransitionManager.getInstance().getTransitions();
        // Reset first because a recycled holder keeps the visibility of its last binding.
        photoHolder.maskView.setVisibility(View.GONE);
        // A position with no transition gets INVISIBLE rather than GONE, so its icon area still
        // takes space and every card keeps the same size.
        if (transitions != null && p < transitions.size()) {
            BaseTransition transition = transitions.get(p);
            if (transition != null) {
                // 显示过渡效果
                photoHolder.transitionLayout.setVisibility(View.VISIBLE);
                photoHolder.transitionView.setImageResource(transition.getIconRes());
                // The mask is only shown when a transition is shown.
                photoHolder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                photoHolder.transitionLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            photoHolder.transitionLayout.setVisibility(View.INVISIBLE);
        }

        photoHolder.itemView.setOnClickListener(v -> {
            select(p, true);
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_transition_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        ImageView transitionView;
        View maskView;
        RelativeLayout transitionLayout;

        PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(IdRes.photo_iv);
            transitionView = view.findViewById(IdRes.transition_iv);
            maskView = view.findViewById(IdRes.mask_v);
            transitionLayout = view.findViewById(IdRes.transition_layout);
        }
    }
}
