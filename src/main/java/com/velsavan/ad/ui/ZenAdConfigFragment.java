/*
 * Builds the top-level ad debug screen: rows for navigation, mediation and debug info, then the
 * per-slot menu rows. Outside production it also adds a switch for loading config from the server
 * and a manual config picker. buildItems creates a fresh list and stores it in the items field.
 * The click listener set in onViewCreated indexes that field, so the adapter and the field are
 * changed together through refreshItems. The list is rebuilt when a RefreshDebugViewMessage
 * arrives while the fragment is started, and on every start after the first.
 */
package com.velsavan.ad.ui;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.AdConfigListLoader;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.manager.loader.AdConfigLoaderBase;
import com.velsavan.ad.message.RefreshDebugViewMessage;
import com.velsavan.ad.ui.listview.AdDebugInfoItem;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenCoreDebugActivity;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.CheckBoxItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZenAdConfigFragment extends Fragment {

    /**
     * Set in onViewCreated, which runs before onStart; onStart is the earliest point from which
     * refreshItems or refreshDebugView can run, so the adapter exists by then.
     */
    ZenListViewAdapter adapter;
    private ListView listView;
    private List<ListItem> items;
    /**
     * True until the first onStart, which skips a rebuild because onViewCreated has just built the
     * list.
     */
    private boolean firstStart = true;

    /**
     * buildItems replaces the items field while producing the adapter's new rows, so click
     * positions and displayed rows stay in step.
     */
    private void refreshItems() {
        adapter.updateItems(buildItems());
        adapter.notifyDataSetChanged();
    }

    public ZenAdConfigFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_config, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means refreshDebugView only receives
        // messages while the fragment is started. A failed registration, such as registering the
        // same subscriber twice, is swallowed and leaves the list without event-driven refreshes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // pass
        }
        // Later starts, such as returning from the core debug activity, rebuild the rows so they
        // show values changed in the meantime.
        if (firstStart) {
            firstStart = false;
        } else {
            refreshItems();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration in onStart; a failed unregister is ignored.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // pass
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView adConfigTitleView = getView().findViewById(R.id.ad_config_title);
        // The SDK version and channel are read once when the view is created; refreshItems does
        // not update the title.
        adConfigTitleView.setText(String.format("Debug Config View: %s - %s", ZenApp.getSdkVersion(), AdManager.getInstance().getChannel()));

        listView = getView().findViewById(R.id.config_items);
        adapter = new ZenListViewAdapter(buildItems(), getContext());
        listView.setAdapter(adapter);
        // position is an index into the list from the last buildItems call, which is also the
        // list the adapter holds.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.i("ZAD:", "itemclicked:" + position + ":" + items.get(position).toString());
                items.get(position).onItemClick(getContext(), view);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshDebugViewMessage, so the
     * adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDebugView(RefreshDebugViewMessage message) {
        refreshItems();
    }

    /**
     * Builds the rows in display order: the Partners button, mediation provider, ad debug info,
     * the AdFloors Debugger button and the Core Menu button. The two development rows follow when
     * not in production, then the slot rows. The new list is also stored in items, which the click
     * listener reads by position.
     */
    List<ListItem> buildItems() {
        items = new ArrayList<>();
        items.add(new ButtonItem("Partners", "Open", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is found from the clicked view's ancestors, so this works only
                // while the row sits inside the navigation host's view hierarchy.
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.fragment_zen_ad_partnerlist);
            }
        }));
        // The provider is read at build time and changes on screen only when the list is rebuilt.
        items.add(new BasicInfoItem("Mediation Provider", AdManager.getInstance().getPartnerManager().getMediationProvider()));
        items.add(new AdDebugInfoItem());
        items.add(new ButtonItem("AdFloors Debugger", "Open", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.fragment_zen_ad_floors_debugger);
            }
        }));
        // call receives untyped arguments and casts them to View and Activity, so a caller passing
        // other types gets a ClassCastException before anything opens.
        items.add(new ButtonItem("Core Menu", "Core Debug View", "Open", new ZenCallable() {
            // The activity argument is not used; the intent is built from, and started on, the
            // fragment's own host activity.
            public Object openCoreDebugView(View view, Activity activity) throws Exception {
                Intent intent = new Intent(getActivity(), ZenCoreDebugActivity.class);
                getActivity().startActivity(intent);
                return null;
            }

            @Override
            public Object call(Object view, Object activity) throws Exception {
                return openCoreDebugView((View) view, (Activity) activity);
            }
        }, getActivity()));

        // devmode
        if (!AdManager.getInstance().isProduction()) {
            // The checkbox starts from the manager's current flag and writes each toggle straight
            // back to AdConfigManager.
            items.add(new CheckBoxItem("disableLoadConfigFromServer", AdConfigManager.getInstance().getDisableLoadConfigFromServer(), new ZenCallable() {
                public Object applyDisableLoadConfigFromServer(View view, Boolean disable) throws Exception {
                    AdConfigManager.getInstance().setDisableLoadConfigFromServer(disable);
                    return null;
                }

                @Override
                public Object call(Object view, Object checked) throws Exception {
                    return applyDisableLoadConfigFromServer((View) view, (Boolean) checked);
                }
            }));
            // Loads the admin config list on the ad manager's executor service, then lets the user
            // pick one entry to fetch.
            items.add(new ButtonItem("Config Selector", "Load and change config manually", "Load", new ZenCallable() {
                public Object loadConfigSelector(View view, Activity activity) throws Exception {
                    // Both callbacks move to the UI thread with runOnUiThread before building
                    // dialogs or toasts. The loader is given an executor service and may call back
                    // on one of its threads.
                    AdConfigListLoader.OnConfigListLoadedListener callback = new AdConfigListLoader.OnConfigListLoadedListener() {
                        @Override
                        public void onConfigListLoaded(List<AdConfigListLoader.ConfigInfo> list) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Labels are "experiment_name:adgroup_name" in list order, so
                                    // the dialog index which maps directly to list.get(which). An
                                    // empty list gives a dialog with a title and no choices.
                                    String[] availableConfigNames = new String[list.size()];
                                    for (int i = 0; i < list.size(); ++i) {
                                        AdConfigListLoader.ConfigInfo configInfo = list.get(i);
                                        availableConfigNames[i] = configInfo.experiment_name + ":" + configInfo.adgroup_name;
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.velsavan.core.R.style.Theme_AppCompat_Dialog);
                                    builder.setTitle("Pick a config:");
                                    builder.setItems(availableConfigNames, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // Checks the picked index against the list before
                                            // fetching; an out-of-range pick is only logged.
                                            if (list.size() <= which) {
                                                LogTool.e("ZAD:", "Selected config index out of range.");
                                                return;
                                            }
                                            // On a successful fetch the toast asks for an app
                                            // restart, which its text gives as the point when the
                                            // new config takes effect.
                                            AdConfigManager.getInstance().getAdConfigByConfigInfo(list.get(which), new AdConfigLoaderBase.LoadCallback() {
                                                @Override
                                                public void onResult(JsonObject config, boolean success, String errorMessage) {
                                                    if (success) {
                                                        AlertDialogUtil.toastMessage("ad config update successfully, restart app to activate!", activity);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                        @Override
                        public void onError(String errorMsg) {
                            // The loader's error text is shown as a toast on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogUtil.toastMessage(errorMsg, activity);
                                }
                            });
                        }
                    };
                    // Each tap creates a new loader that shares the ad manager's executor service.
                    AdConfigListLoader adConfigListLoader = new AdConfigListLoader(AdManager.getInstance().getExecutorService());
                    adConfigListLoader.loadAdminConfigList(callback);
                    return null;
                }

                @Override
                public Object call(Object view, Object activity) throws Exception {
                    return loadConfigSelector((View) view, (Activity) activity);
                }
            }, getActivity()));
        }

        // The slot menu rows go last, after the fixed rows and any development rows.
        items.addAll(AdDebugUIUtils.buildAdSlotMenuList(false));
        return items;
    }
}
