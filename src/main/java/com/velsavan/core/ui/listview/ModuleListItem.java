/*
 * Row showing a registered module's name and version in the basic info layout; it keeps ListItem's
 * enabled default, so a tap reaches onItemClick, which opens the module's debug view.
 */
package com.velsavan.core.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsavan.core.R;
import com.velsavan.core.ZenModule;

/**
 * A registered module; a tap opens its debug view.
 */
public class ModuleListItem extends ListItem {
    private final ZenModule module;

    public ModuleListItem(ZenModule module) {
        this.module = module;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_basic_info;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(module.getModuleName());
        ((TextView) view.findViewById(R.id.detail)).setText(module.getModuleVersion());
    }

    @Override
    public void onItemClick(Context context, View view) {
        // The context and view are not used.
        module.showDebugView();
    }
}
