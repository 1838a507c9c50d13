/*
 * Lists transitions in a RecyclerView with an extra Customize row at position 0, so adapter
 * position p shows transitions.get(p - 1). The selected position gets a visible border and the
 * primary text color, and setSelectedIndex also writes the matching transition id into
 * VideoMakeSession. The Customize row shows a red dot until its first tap, which is remembered in
 * default shared preferences under customize_transition. Taps on either kind of row reach the
 * OnItemClickListener with the adapter position. Customize taps pass through
 * TransitionClickListener and onCustomizeClick.
 */
package com.prirovik.musicvideo.make.transition;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;
import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * Adapter for Transitions effect
 *
 */
public class TransitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BaseTransition> transitions;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Adapter position of the highlighted row. It starts at 0, the Customize row, so calling
     * setSelectedIndex(0) before any other call changes nothing.
     */
    private int selectedIndex;

    /**
     * Logs an analytics click whose name ends with the transition name for adapter positions 0 to
     * 7; any other position logs the bare prefix with an empty suffix. Position 2, for example,
     * logs home_photovideo_transition_circlein.
     */
    public static void trackTransitionSelected(int position) {
        String transitionType = "";
        switch (position) {
            case 0:
                transitionType = "none";
                break;
            case 1:
                transitionType = "push";
                break;
            case 2:
                transitionType = "circlein";
                break;
            case 3:
                transitionType = "dynamic";
                break;
            case 4:
                transitionType = "fence";
                break;
            case 5:
                transitionType = "slide";
                break;
            case 6:
                transitionType = "xfade";
                break;
            case 7:
                transitionType = "shuffle";
                break;
            default:
                transitionType = "";
                break;
        }
        Analytics.logClick("home_photovideo_transition_" + transitionType);
    }

    public TransitionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Set List of transition object into adapter
     *
     * @param data data items in List Object
     */
    public void setTransitions(List<BaseTransition> data) {
        this.transitions = data;
        notifyDataSetChanged();
    }

    /**
     * Sets the selected item and stores the choice in the session
     */
    public void setSelectedIndex(int index) {
        // Only a real change redraws and updates the session. The id stored is index minus
        // one: index 3 stores 2, index 0 stores -1.
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
            VideoMakeSession.getInstance().setTransitionId(selectedIndex - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the Customize item. There are no rows at all while no list is set, so
        // the Customize row appears only after setTransitions; an empty list gives exactly one
        // row.
        return transitions == null ? 0 : transitions.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            final CustomizeViewHolder customizeViewHolder = (CustomizeViewHolder) holder;
            Context context = customizeViewHolder.itemView.getContext();
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag is read on each bind, so once a tap stores true, the next bind hides the
            // red dot and passes firstClick as false.
            final boolean firstClick = !preference.getBoolean("customize_transition", false);
            // The listener keeps firstClick as read at this bind, so a second tap before a rebind
            // writes the preference again.
            customizeViewHolder.itemView.setOnClickListener(new TransitionClickListener(this, firstClick, context, customizeViewHolder, position));
            if (selectedIndex == position) {
                customizeViewHolder.border.setVisibility(View.VISIBLE);
                customizeViewHolder.name.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_color));
            } else {
                customizeViewHolder.border.setVisibility(View.GONE);
                customizeViewHolder.name.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.photo_edit_video_transition_name_normal_color));
            }
            customizeViewHolder.redDot.setVisibility(firstClick ? View.VISIBLE : View.GONE);
        } else {
            TransitionViewHolder viewHolder = (TransitionViewHolder) holder;
            final BaseTransition transition = getTransition(position - 1);
            // The listener gets the adapter position, not the list index: the row showing
            // transitions.get(0) reports 1.
            viewHolder.container.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            });
            viewHolder.icon.setImageResource(transition.getIconRes());
            viewHolder.name.setText(transition.getNameRes());
            if (selectedIndex == position) {
                viewHolder.border.setVisibility(View.VISIBLE);
                viewHolder.name.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_color));
            } else {
                viewHolder.border.setVisibility(View.GONE);
                viewHolder.name.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.photo_edit_video_transition_name_normal_color));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType gives type 0 only for position 0, so the Customize layout is used for
        // that row alone and the cast in onBindViewHolder matches.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.photo_edit_video_customize, parent, false);
            viewHolder = new CustomizeViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.photo_edit_video_transition, parent, false);
            viewHolder = new TransitionViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * On the first tap, this stores the flag and hides the red dot at once, without waiting for a
     * rebind. Every tap, first or not, then goes to the item listener with the Customize position,
     * which is 0.
     */
    public void onCustomizeClick(boolean firstClick, Context context, CustomizeViewHolder customizeViewHolder, int position, View view) {
        if (firstClick) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("customize_transition", true)
                    .apply();
            customizeViewHolder.redDot.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public BaseTransition getTransition(int position) {
        if (transitions != null && transitions.size() > position) {
            return transitions.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the Customize row (type 0); every other position is a transition row (type
        // 1).
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * ViewHolder for a transition item
     */
    public class TransitionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        View border;
        TextView name;

        public TransitionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.velsavan.ad.R.id.container);
            icon = itemView.findViewById(com.velsavan.ad.R.id.icon);
            border = itemView.findViewById(R.id.border);
            name = itemView.findViewById(com.velsavan.tracking.R.id.name);
        }
    }

    /**
     * Holds the Customize row's border, label and red-dot views; unlike TransitionViewHolder it
     * has no icon or container.
     */
    public class CustomizeViewHolder extends RecyclerView.ViewHolder {
        View border;
        View redDot;
        TextView name;

        CustomizeViewHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.border);
            name = itemView.findViewById(com.velsavan.tracking.R.id.name);
            redDot = itemView.findViewById(R.id.red_dot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
