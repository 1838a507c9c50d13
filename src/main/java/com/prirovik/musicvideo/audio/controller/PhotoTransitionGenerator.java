/*
 * Builds the effects shown between consecutive photos, keeping two parallel lists: the transition
 * objects, and the Effect each one builds from a pair of bitmap sources. Bitmaps come from a
 * PhotoLayerFactory sized for at most eight preview images. The constructor and every build,
 * update and rebuild method walk the photos pairwise, photo i with photo i+1, so n photos give n-1
 * entries and a single photo is paired with itself to give one. updateTransitions reuses the
 * stored transition objects, so it depends on an earlier build having filled that list.
 */
package com.prirovik.musicvideo.audio.controller;

import app.graphics.effect.Effect;
import bitmap.recorder.BitmapSource;
import com.quatatro.common.transition.TransitionManager;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.EmptyTransition;
import com.quatatro.common.transition.effect.TransitionFactory;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.zenutilis.Photo;
import media.photo.PhotoLayerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责图片切换的Builder, 建立transitions
 */
public class PhotoTransitionGenerator implements TransitionGenerator {

    /**
     * 图片渲染
     */
    private PhotoLayerFactory bitmapCache;

    /**
     * 配置播放的转场效果
     */
    private List<BaseTransition> transitions;

    /**
     * 图片动画效果
     */
    private List<Effect>  renderedTransitions;

    /**
     * 最大缓存图片数量，由传入的图片数量决定，最多不超过8
     */
    private int maxPhotos = 8;

    public PhotoTransitionGenerator(List<Photo> photos, int tran) {
        Runtime.getRuntime().maxMemory();

        // 根据实际选中的图片，减少缓存的图片数量
        if (photos != null && photos.size() < maxPhotos) {
            // Example: 3 photos give a three-bitmap budget, while 20 photos stay capped at 8.
            maxPhotos = photos.size();
        }

        // 至少缓存1张
        if (maxPhotos == 0) maxPhotos = 1;

        // part * part * 4(32bit) * count
        bitmapCache = new PhotoLayerFactory(PhotoVideoPresenter.previewSize * 4 * PhotoVideoPresenter.previewSize * maxPhotos);

        // New entries are appended to the list that TransitionManager returns.
        transitions = TransitionManager.getInstance().getTransitions();
        renderedTransitions = new ArrayList<>();
        // An id of -1 builds nothing here, so renderedTransitions stays empty until a build method
        // runs.
        if (tran != -1) {
            List<String> paths = new ArrayList<>();
            for (Photo photo : photos) {
                paths.add(photo.resolvePath(true));
            }

            int size = photos.size();

            BitmapSource source, nextSource;

            BaseTransition transition = null;
            // An id of 7 leaves transition null, so each pair below gets its own random
            // transition. Any other id creates one object that is reused for every pair.
            if (tran != 7) {
                transition = TransitionFactory.createTransition(tran);
            }

            for (int i = 0; i < size; i++) {
                int nextIndex;
                // Example: 4 photos give pairs 0-1, 1-2 and 2-3, and index 3 has no successor,
                // which ends the loop.
                if (1 == size) {
                    nextIndex = 0;
                } else {
                    nextIndex = i + 1;
                }

                if (nextIndex >= size) return;

                Photo resource = photos.get(i);
                Photo nextResource = photos.get(nextIndex);

                source = bitmapCache.fromPhoto(resource);
                nextSource = bitmapCache.fromPhoto(nextResource);
                // 未指定转场时, 每对图片使用新的随机转场
                BaseTransition current;
                if (null == transition) {
                    current = TransitionFactory.createRandomTransition();
                    transitions.add(current);
                } else {
                    transitions.add(transition);
                    current = transition;
                }
                renderedTransitions.add(current.build(source, nextSource));
            }
        }
    }

    @Override
    public List<Effect> getTransitions() {
        return renderedTransitions;
    }

    @Override
    public void buildSelectedTransitions(List<Photo> photos) {
        // Clears both lists and rebuilds one transition per pair. Each one is created from the
        // session's transition id, then set to the default duration.
        int size = photos.size();
        transitions.clear();
        renderedTransitions.clear();

        BitmapSource source, nextSource;
        for (int i = 0; i < size; i++) {
            int nextIndex;
            if (1 == size) {
                nextIndex = 0;
            } else{
                nextIndex = i + 1;
            }

            if (nextIndex >= size) break;

            Photo resource = photos.get(i);
            Photo nextResource = photos.get(nextIndex);

            source = bitmapCache.fromPhoto(resource);
            nextSource = bitmapCache.fromPhoto(nextResource);

            // The id is read from VideoMakeSession, so every pair gets the same kind of
            // transition. Setting the default duration discards any custom time.
            BaseTransition transition = TransitionFactory.createTransition(VideoMakeSession.getInstance().getTransitionId());
            transition.setDuration(BaseTransition.defaultDuration);
            transitions.add(transition);
            renderedTransitions.add(transition.build(source, nextSource));
        }
    }

    @Override
    public void buildRandomTransitions(List<Photo> photos) {
        int size = photos.size();
        transitions.clear();
        renderedTransitions.clear();

        BitmapSource source, nextSource;
        for (int i = 0; i < size; i++) {
            int nextIndex;
            if (1 == size) {
                nextIndex = 0;
            } else{
                nextIndex = i + 1;
            }

            if (nextIndex >= size) break;

            Photo resource = photos.get(i);
            Photo nextResource = photos.get(nextIndex);

            source = bitmapCache.fromPhoto(resource);
            nextSource = bitmapCache.fromPhoto(nextResource);

            // No duration is set here, unlike buildSelectedTransitions.
            BaseTransition transition = TransitionFactory.createRandomTransition();
            transitions.add(transition);

            renderedTransitions.add(transition.build(source, nextSource));
        }
    }

    /**
     * 只创建一个transition
     */
    @Override
    public Effect createTransition(BaseTransition transition, List<Photo> photos) {
        // A missing photo leaves its source null: an empty list builds with two nulls, and one
        // photo builds with a null second source. The result is returned but stored in neither
        // list.
        BitmapSource source = null, nextSource = null;
        if (photos.size() > 0) {
            Photo resource = photos.get(0);
            source = bitmapCache.fromPhoto(resource);
        }

        if (photos.size() > 1) {
            Photo resource = photos.get(1);
            nextSource = bitmapCache.fromPhoto(resource);
        }

        return transition.build(source, nextSource);
    }

    @Override
    public void updateTransitions(List<Photo> photos, int transitionTime) {
        // With no stored transitions, nothing is rebuilt and the old effects remain.
        if (transitions.size() < 1) return;
        renderedTransitions.clear();

        int size = photos.size();
        BitmapSource source, nextSource;
        for (int i = 0; i < size; i++) {
            int nextIndex;
            if (1 == size) {
                nextIndex = 0;
            } else{
                nextIndex = i + 1;
            }

            if (nextIndex >= size) break;

            Photo resource = photos.get(i);
            Photo nextResource = photos.get(nextIndex);

            source = bitmapCache.fromPhoto(resource);
            nextSource = bitmapCache.fromPhoto(nextResource);

            // Entry i pairs photos i and i+1, so the stored list must hold at least one entry per
            // pair.
            BaseTransition transition = transitions.get(i);
            // The duration is changed on the stored object itself, so the new time carries over to
            // later rebuilds.
            transition.setDuration(transitionTime);
            renderedTransitions.add(transition.build(source, nextSource));
        }
    }

    @Override
    public void rebuildTransitions(List<BaseTransition> transitionRecord, List<Photo> photos, int transitionTime) {
        renderedTransitions.clear();

        int size = photos.size();
        // The record is copied before transitions is cleared, so it still works when the caller
        // passes that same list.
        List<BaseTransition> recordCopy = new ArrayList<>(transitionRecord);
        transitions.clear();
        BitmapSource source, nextSource;
        for (int i = 0; i < size; i++) {
            int nextIndex;

            if (1 == size){
                nextIndex = 0;
            }
            else {
                nextIndex = i + 1;
            }
            if (nextIndex >= size) {
                break;
            }

            Photo resource = photos.get(i);
            Photo nextResource = photos.get(nextIndex);

            source = bitmapCache.fromPhoto(resource);
            nextSource = bitmapCache.fromPhoto(nextResource);

            BaseTransition newTran;
            // Missing or null records become EmptyTransition, so the output has one entry per
            // pair. For example, a 2-entry record with 5 photos yields the 2 records plus 2 empty
            // transitions.
            if (i < recordCopy.size() && recordCopy.get(i) != null) {
                newTran = recordCopy.get(i);
                if (newTran.getDuration() != transitionTime) newTran.setDuration(transitionTime);
            } else {
                newTran = new EmptyTransition();
                newTran.setDuration(transitionTime);
            }

            renderedTransitions.add(newTran.build(source, nextSource));
            transitions.add(newTran);
        }
        // The rebuilt list is written back to TransitionManager.
        TransitionManager.getInstance().setTransitions(transitions);
    }
}
