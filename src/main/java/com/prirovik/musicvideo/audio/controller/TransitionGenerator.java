package com.prirovik.musicvideo.audio.controller;

import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.zenutilis.Photo;

import app.graphics.effect.Effect;

import java.util.List;

/**
 * 根据图片资源生成transition
 */
public interface TransitionGenerator {

    /**
     * 创建单独的transition
     */
    Effect createTransition(BaseTransition transition, List<Photo> photos);

    /**
     * 图片序列
     */
    List<Effect> getTransitions();

    /**
     * 给photos创建新的随机转场
     */
    void buildRandomTransitions(List<Photo> photos);

    /**
     * 更新photo list size对应的转场效果
     */
    void updateTransitions(List<Photo> photos, int transitionTime);

    /**
     * 替换当前效果
     */
    void rebuildTransitions(List<BaseTransition> transitions, List<Photo> photos, int transitionTime);

    /**
     * 多有视频资源共用一个动画效果
     */
    void buildSelectedTransitions(List<Photo> photos);
}
