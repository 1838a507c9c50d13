/*
 * Custom action bar container inflated from XML: it wraps a group holding bar layouts, a content
 * view for the screen body, and a wait overlay. onFinishInflate looks these children up by id, so
 * they must exist in the layout before showWait, hideWait, setActionBarLayout or measuring run.
 * setActionBarLayout hides earlier bar layouts, inflates a new one into the group and wires its
 * left, right and title views to listeners that forward to the hosting activity, which must be
 * given through setActivity first. In LINEAR style the content is measured and placed below the
 * bar; COVER keeps the FrameLayout's overlapping placement.
 */
package com.prirovik.musicvideo.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class ActionBar extends FrameLayout {

    private FrameLayout group;
    /**
     * Package-private so the click listeners in this package can reach the hosting activity; null
     * until setActivity is called.
     */
    Activity activity;
    private View contentView;

    private TextView titleView;

    /**
     * Read from the action_bar_height dimension in initDefaults.
     */
    private int height;
    private View waitProgress;
    private View waitContainer;
    private View leftView;
    private View rightView;
    /**
     * Starts true and only hideBar changes it; onMeasure and onLayout check it before offsetting
     * the content under the bar.
     */
    private boolean visible = true;

    private LayoutStyle layoutStyle;

    /**
     * A second call returns early. Otherwise the group is hidden and a layout is requested, so the
     * next measure and layout pass stops shrinking and offsetting the content for the bar.
     */
    public void hideBar() {
        if(!visible) {
            return;
        } else {
            visible = false;
        }

        group.setVisibility(View.GONE);
        requestLayout();
    }

    /**
     * Minimal MenuItem that carries only an id, so bar clicks can be routed through
     * Activity.onOptionsItemSelected like real menu selections. Every other getter returns zero,
     * false or null, and every setter does nothing and returns this.
     */
    static class StubMenuItem implements MenuItem {

        private final int itemId;

        public StubMenuItem(int itemId) {
            this.itemId = itemId;
        }

        @Override
        public int getItemId() {
            return itemId;
        }

        @Override
        public boolean collapseActionView() {
            return false;
        }

        @Override
        public boolean expandActionView() {
            return false;
        }

        @Override
        public ActionProvider getActionProvider() {
            return null;
        }

        @Override
        public View getActionView() {
            return null;
        }

        @Override
        public char getAlphabeticShortcut() {
            return 0;
        }

        @Override
        public int getGroupId() {
            return 0;
        }

        @Override
        public Drawable getIcon() {
            return null;
        }

        @Override
        public Intent getIntent() {
            return null;
        }

        @Override
        public ContextMenu.ContextMenuInfo getMenuInfo() {
            return null;
        }

        @Override
        public char getNumericShortcut() {
            return 0;
        }

        @Override
        public int getOrder() {
            return 0;
        }

        @Override
        public SubMenu getSubMenu() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public CharSequence getTitleCondensed() {
            return null;
        }

        @Override
        public boolean hasSubMenu() {
            return false;
        }

        @Override
        public boolean isActionViewExpanded() {
            return false;
        }

        @Override
        public boolean isCheckable() {
            return false;
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public MenuItem setActionProvider(ActionProvider actionProvider) {
            return this;
        }

        @Override
        public MenuItem setActionView(int resId) {
            return this;
        }

        @Override
        public MenuItem setActionView(View view) {
            return this;
        }

        @Override
        public MenuItem setAlphabeticShortcut(char alphaChar) {
            return this;
        }

        @Override
        public MenuItem setCheckable(boolean checkable) {
            return this;
        }

        @Override
        public MenuItem setChecked(boolean checked) {
            return this;
        }

        @Override
        public MenuItem setEnabled(boolean enabled) {
            return this;
        }

        @Override
        public MenuItem setIcon(int iconRes) {
            return this;
        }

        @Override
        public MenuItem setIcon(Drawable drawable) {
            return this;
        }

        @Override
        public MenuItem setIntent(Intent intent) {
            return this;
        }

        @Override
        public MenuItem setNumericShortcut(char numericChar) {
            return this;
        }

        @Override
        public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
            return this;
        }

        @Override
        public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
            return this;
        }

        @Override
        public MenuItem setShortcut(char numericChar, char alphaChar) {
            return this;
        }

        @Override
        public void setShowAsAction(int actionEnum) {
        }

        @Override
        public MenuItem setShowAsActionFlags(int actionEnum) {
            return this;
        }

        @Override
        public MenuItem setTitle(int title) {
            return this;
        }

        @Override
        public MenuItem setTitle(CharSequence charSequence) {
            return this;
        }

        @Override
        public MenuItem setTitleCondensed(CharSequence charSequence) {
            return this;
        }

        @Override
        public MenuItem setVisible(boolean visible) {
            return this;
        }
    }

    /**
     * LINEAR stacks the content below the bar; COVER lets content and bar share the frame.
     */
    public static enum LayoutStyle {
        LINEAR, COVER
    }

    public ActionBar(Context context) {
        super(context);
        initDefaults(context);
    }

    /**
     * This four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaults(context);
    }

    /**
     * Every constructor calls this, so the layout style starts as LINEAR.
     */
    private void initDefaults(Context context){
        Resources resources = context.getResources();
        height = resources.getDimensionPixelSize(R.dimen.action_bar_height);
        layoutStyle = LayoutStyle.LINEAR;
    }

    private void initViews() {
        // The null check on group makes the lookups run only once.
        if(group == null) {
            contentView = findViewById(R.id.fun_action_bar_content);
            group = findViewById(R.id.fun_action_bar_group);

            waitContainer = findViewById(R.id.fun_action_bar_wait_container);
            // The listener does nothing, but setting it makes the overlay clickable, so taps on it
            // are consumed instead of reaching views underneath.
            waitContainer.setOnClickListener(new WaitClickListener(this));
            waitProgress = findViewById(R.id.fun_action_bar_wait_progress_wheel);
        }
    }

    /**
     * Hides the overlay and the progress wheel together; both must have been found in
     * onFinishInflate.
     */
    public void hideWait() {
        waitContainer.setVisibility(View.GONE);
        waitProgress.setVisibility(View.GONE);
    }

    /**
     * Binds to the group's last child, which is the layout most recently inflated by
     * setActionBarLayout. Left and right views are optional and route clicks to the activity as
     * the home id and the action_bar_right id. The title id comes from a different R class, and
     * its initial text is read from activity, so setActivity must have been called before this
     * runs.
     */
    protected void bindTitleViews() {
        View child = group.getChildAt(group.getChildCount() - 1);

        leftView = child.findViewById(R.id.action_bar_left);
        if(leftView != null) {
            leftView.setOnClickListener(new HomeClickListener(this));
        }

        rightView = child.findViewById(R.id.action_bar_right);
        if(rightView != null) {
            rightView.setOnClickListener(new RightClickListener(this));
        }

        titleView = child.findViewById(com.velsavan.ad.R.id.action_bar_title);
        if (titleView != null) {
            titleView.setText(activity.getTitle());
        }
    }

    public boolean isBarVisible() {
        return visible;
    }

    /**
     * Shows the overlay and wheel together, which blocks taps on the bar until hideWait.
     */
    public void showWait() {
        waitContainer.setVisibility(View.VISIBLE);
        waitProgress.setVisibility(View.VISIBLE);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults(context);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Same last-child rule as bindTitleViews: returns the active bar layout, or null when the
     * group has no children, since getChildAt returns null for index -1.
     */
    public View getTitleContainer() {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        // The child lookups rely on the XML children being attached, which is true once inflation
        // finishes.
        initViews();
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // In LINEAR style the content is placed below the bar
        if(isBarVisible() && layoutStyle == LayoutStyle.LINEAR) {
            // Places the content from the bar's bottom edge down by the content's own height at
            // full width; e.g. a 56px bar and 600px content give top 56 and bottom 656.
            contentView.layout(0, group.getMeasuredHeight(), r - l, contentView.getMeasuredHeight() + group.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // FrameLayout first measures the content at the full frame size; this re-measures it to
        // exactly that height minus the bar's, so the two stack without overlap. E.g. an 800px
        // frame and a 56px bar leave 744px for the content.
        if(isBarVisible() && layoutStyle == LayoutStyle.LINEAR) {
            contentView.measure(
                    MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight() - group.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Earlier layouts are hidden, not removed, so they stay in the group and only the newly
     * inflated last child is bound by bindTitleViews.
     */
    public void setActionBarLayout(int res) {
        int count = group.getChildCount();
        for(int i = 0; i < count; ++i) {
            View view = group.getChildAt(i);
            view.setVisibility(View.GONE);
        }
        inflate(getContext(), res, group);
        bindTitleViews();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * requestLayout makes the new style take effect on the next measure and layout pass.
     */
    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        requestLayout();
    }

    /**
     * Ignored unless the current left view exists and is an ImageView.
     */
    public void setLeftIcon(int resId) {
        if(leftView != null) {
            if(leftView instanceof ImageView) {
                ((ImageView)leftView).setImageResource(resId);
            }
        }
    }

    /**
     * Ignored unless the current right view exists and is an ImageView.
     */
    public void setRightIcon(int resId) {
        if(rightView != null) {
            if(rightView instanceof ImageView) {
                ((ImageView)rightView).setImageResource(resId);
            }
        }
    }

    /**
     * Does nothing when the current bar layout has no right view.
     */
    public void setRightViewVisibility(int visibility){
        if (rightView != null){
            rightView.setVisibility(visibility);
        }
    }

    /**
     * Sets the activity's title rather than the text view;
     * MusicVideoActionBarActivity.onTitleChanged then passes it to setTitleText.
     */
    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }

    /**
     * Does nothing when the current bar layout has no title view.
     */
    protected void setTitleText(CharSequence text) {
        if(titleView != null) {
            titleView.setText(text);
        }
    }
}
