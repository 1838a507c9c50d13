/*
 * Builds the main debug page as a list of rows: read-only identifiers, a switch for tracking, and
 * buttons that open other debug screens or call the tracking readers and writers. Loading the user
 * profile, loading debug user act events, triggering user act events and writing a profile are
 * each submitted to the shared app executor. Results come back to the UI thread through the
 * hosting activity, and they are dropped if the fragment no longer has one. The row list is built
 * once in onViewCreated and handed to a ZenListViewAdapter.
 */
package com.velsavan.tracking.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.CheckBoxItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.AlertDialogUtil;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.manager.useract.TKUserActEventsReader;
import com.velsavan.tracking.manager.userprofile.TKUserProfileReader;
import com.velsavan.tracking.manager.userprofile.TKUserProfileWriter;

import java.util.ArrayList;
import java.util.List;

public class TKDebugFragment extends Fragment {

    ListView mDebugFunctionsView;

    /**
     * Set in onViewCreated; the same list instance is the one given to the adapter.
     */
    List<ListItem> mFunctionItems;

    /**
     * Runs on an executor thread. The response is checked in three steps (null, an err_code other
     * than "OK", missing events), and each failure goes to displayError with its own message. Only
     * a fully valid response leads to navigation, which is posted to the UI thread because it
     * changes the view hierarchy.
     */
    private void showWithUserActEventsResponse(final TKUserActEventsReader.TKUserActEventsResponse response, final View view) {
        if (response == null) {
            displayError("Failed to get valid response for user act events.");
            return;
        }

        if (!response.err_code.equals("OK")) {
            displayError("User act events response is not OK.");
            return;
        }

        if (response.events == null) {
            displayError("User act events response is empty.");
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                // The events travel in the navigation arguments as a parcelable list under the key
                // "events".
                args.putParcelableArrayList("events", response.events);
                // view is the tapped button, so findNavController walks up from it to the nav host
                // that contains this fragment.
                Navigation.findNavController(view).navigate(R.id.fragment_tk_user_act_events, args);
            }
        });
    }

    /**
     * Row order here is the on-screen order. The three identifier rows take their values at build
     * time and do not refresh. The checkbox starts at the current enabled state and writes every
     * toggle straight through to TKManager.
     */
    List<ListItem> buildFunctionItems() {
        List<ListItem> items = new ArrayList<>();

        items.add(new BasicInfoItem("UserId", TKRuntimeProperties.getUserId()));
        items.add(new BasicInfoItem("AdjustId", TKRuntimeProperties.getAdjustId()));
        items.add(new BasicInfoItem("GpsAdid", TKRuntimeProperties.getGpsAdid()));
        items.add(new CheckBoxItem("Tracking Enabled", TKManager.getInstance().isEnabled(), new ZenCallable<View, Boolean>() {
            @Override
            public Object call(View view, Boolean state) throws Exception {
                TKManager.getInstance().setEnabled(state);
                return null;
            }
        }));
        // The Test Events row is added only on API 24 (Android N) and above, so older devices show
        // one row fewer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // When the row is tapped, the listener navigates by this action id with no arguments.
            items.add(new ButtonItem("Test Events", Navigation.createNavigateOnClickListener(R.id.open_trigger_test_event_fragment, null)));
        }
        items.add(createUserProfileButton());
        items.add(createEditUserProfileButton());
        items.add(createDebugUserActEventsButton());
        items.add(createUserActEventsButton());
        // Navigates directly by destination id rather than through an action.
        items.add(new ButtonItem("Only Once Record", new View.OnClickListener() {
            public void onClick(final View view) {
                Navigation.findNavController(view).navigate(R.id.fragment_tk_only_once_record);
            }
        }));

        return items;
    }

    /**
     * The load runs off the UI thread. Any exception from the reader is logged under tag "ztk" and
     * turned into a null response, so showWithUserActEventsResponse reports it to the user as a
     * failed response.
     */
    ListItem createDebugUserActEventsButton() {
        return new ButtonItem("Debug User Act Events", new View.OnClickListener() {
            public void onClick(final View view) {
                ZenApp.getInstance().getExecutorService().submit(new Runnable() {
                    public void run() {
                        TKUserActEventsReader reader = new TKUserActEventsReader(getContext());
                        TKUserActEventsReader.TKUserActEventsResponse response;
                        try {
                            response = reader.loadUserActDebugEvents();
                        } catch (Exception e) {
                            LogTool.e("ztk", "loadUserActDebugEvents failed: " + e);
                            response = null;
                        }

                        showWithUserActEventsResponse(response, view);
                    }
                });
            }
        });
    }

    /**
     * Builds a form of four labelled fields prefilled with sample values (installSource "Google
     * UAC", adRevenue 1.5, iapRevenue 2, cpi 3.0) and shows it in a dialog. With those defaults,
     * the rule in the dialog message gives 1.5 + 2 * 0.7 = 2.9, which is not above 3.0, so payback
     * would be false.
     */
    ListItem createEditUserProfileButton() {
        return new ButtonItem("Edit User Profile", new View.OnClickListener() {
            public void onClick(final View view) {
                LinearLayout formLayout = new LinearLayout(getContext());
                formLayout.setOrientation(LinearLayout.VERTICAL);

                TextView tvInstallSource = new TextView(getContext());
                tvInstallSource.setText("installSource:");
                formLayout.addView(tvInstallSource);
                final EditText inputInstallSource = new EditText(getContext());
                inputInstallSource.setText("Google UAC");
                formLayout.addView(inputInstallSource);

                TextView tvAdRevenue = new TextView(getContext());
                tvAdRevenue.setText("adRevenue:");
                formLayout.addView(tvAdRevenue);
                final EditText inputAdRevenue = new EditText(getContext());
                inputAdRevenue.setText("1.5");
                formLayout.addView(inputAdRevenue);

                TextView tvIAPRevenue = new TextView(getContext());
                tvIAPRevenue.setText("iapRevenue:");
                formLayout.addView(tvIAPRevenue);
                final EditText inputIAPRevenue = new EditText(getContext());
                inputIAPRevenue.setText("2");
                formLayout.addView(inputIAPRevenue);

                TextView tvCPI = new TextView(getContext());
                tvCPI.setText("cpi:");
                formLayout.addView(tvCPI);
                final EditText inputCpi = new EditText(getContext());
                inputCpi.setText("3.0");
                formLayout.addView(inputCpi);

                // create builder dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Only OK submits the form; Cancel just closes the dialog.
                builder.setTitle("Edit User Profile")
                        .setMessage("Change user profile property: payback is True when adRevenue + iapRevenue * 0.7 > cpi.")
                        .setView(formLayout) // show only the input
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // do the update.
                                final String installSource = inputInstallSource.getText().toString();
                                // Parsing runs on the UI thread before anything is submitted. Text
                                // that is not a number is reported with a toast, and no write is
                                // started.
                                final float adRevenue;
                                final float iapRevenue;
                                final float cpi;
                                try {
                                    // Float.valueOf accepts text such as "2" or "1.5" and trims
                                    // surrounding spaces; an empty field throws
                                    // NumberFormatException and lands in the toast branch.
                                    adRevenue = Float.valueOf(inputAdRevenue.getText().toString());
                                    iapRevenue = Float.valueOf(inputIAPRevenue.getText().toString());
                                    cpi = Float.valueOf(inputCpi.getText().toString());
                                } catch (NumberFormatException e) {
                                    AlertDialogUtil.toastMessage("Invalid number in user profile.", getContext());
                                    return;
                                }

                                // All four values were captured as finals on the UI thread, so the
                                // background task never reads the EditTexts.
                                ZenApp.getInstance().getExecutorService().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        TKUserProfileWriter writer = new TKUserProfileWriter(getContext());
                                        // writeUserProfile reports success as a boolean, and each
                                        // outcome is shown to the user as its own toast.
                                        if (!writer.writeUserProfile(installSource, adRevenue, iapRevenue, cpi)) {
                                            AlertDialogUtil.toastMessage("Failed to setup user profile.", getContext());
                                        } else {
                                            AlertDialogUtil.toastMessage("Update user profile successfully!", getContext());
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // do show
                builder.create().show();
            }
        });
    }

    /**
     * The send runs on the executor for the current user id, and no result or error is shown
     * afterwards.
     */
    ListItem createUserActEventsButton() {
        return new ButtonItem("Trigger User Act Events", new View.OnClickListener() {
            public void onClick(final View view) {
                ZenApp.getInstance().getExecutorService().submit(new Runnable() {
                    public void run() {
                        TKManager.getInstance().sendUserActEventsByUserId(TKRuntimeProperties.getUserId());
                    }
                });
            }
        });
    }

    /**
     * Loads the profile on the executor, formats it as text, then shows it in a dialog on the UI
     * thread. A null profile yields a single failure line, and a profile with null events shows
     * only the response and payback lines. Example: two events give "Events: 2" followed by two
     * name/OnlyOnce pairs, each ending in a blank line.
     */
    ListItem createUserProfileButton() {
        return new ButtonItem("User Profile", new View.OnClickListener() {
            public void onClick(final View view) {
                ZenApp.getInstance().getExecutorService().submit(new Runnable() {
                    public void run() {
                        // 1. load the user profile
                        TKUserProfileReader reader = new TKUserProfileReader(getContext());
                        TKUserProfileReader.TKUserProfile profile = reader.loadUserProfile();

                        // 2. populate the info to dialog.
                        StringBuilder sb = new StringBuilder();

                        if (profile != null) {
                            sb.append("Got User Profile:\n");
                            sb.append("Server response: " + profile.err_code + "\n");
                            sb.append("Is Payback: " + profile.payback + "\n\n");

                            if (profile.events != null) {
                                sb.append("Events: " + profile.events.size() + "\n");
                                for (TKUserProfileReader.TKEventTrigger event : profile.events) {
                                    sb.append("Event: " + event.event_name + "\n");
                                    sb.append("OnlyOnce: " + event.only_once + "\n\n");
                                }
                            }
                        } else {
                            sb.append("Failed to get server response of user_profile.");
                        }

                        // If the fragment was detached while the load ran, getActivity is null and
                        // the result is dropped without a dialog.
                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Uses the activity captured before posting, so this Runnable does
                                // not query the fragment again.
                                new AlertDialog.Builder(activity)
                                        .setTitle("User Profile Info")
                                        .setMessage(sb.toString())
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            // The handler is empty because the OK button only
                                            // needs to dismiss the dialog.
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).create().show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Can be called from any thread. The message is always logged under tag "ztk", but the long
     * toast is shown on the UI thread only while the fragment still has an activity.
     */
    void displayError(final String msg) {
        LogTool.e("ztk", msg);
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tk_debug, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rows are built only after the layout exists, and the adapter gets the hosting activity
        // as its context.
        mDebugFunctionsView = view.findViewById(R.id.debug_functions);
        mFunctionItems = buildFunctionItems();

        ZenListViewAdapter adapter = new ZenListViewAdapter(mFunctionItems, getActivity());
        mDebugFunctionsView.setAdapter(adapter);
    }
}
