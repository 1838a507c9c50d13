/*
 * Shows a debug menu made of operation buttons, followed by every registered module and, where a
 * module fails validation, a button leading to its issues. The view is inflated in onCreateView.
 * onViewCreated then builds the item list, wraps it in a ZenListViewAdapter and sends each row
 * click to the matching item's own onItemClick. The Request Review button starts a debug activity
 * for a result, and onActivityResult then asks the app singleton for a review. An issues button
 * passes the module's validation result, under the key "issues", to the fragment_module_issues
 * destination through the navigation controller.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.velsavan.core.R;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenAppSecurityListener;
import com.velsavan.core.ZenHTMLListener;
import com.velsavan.core.ZenModule;
import com.velsavan.core.ZenModuleManager;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.rate.ReviewCallback;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.ModuleListItem;
import com.velsavan.core.ui.listview.SectionItem;
import com.velsavan.core.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ZenCoreModulesFragment extends Fragment {
    /**
     * Request code that tells onActivityResult the returning activity is the review debug screen;
     * results with any other code are ignored.
     */
    private final int REQUEST_REVIEW = 1000;

    private ListView mCoreModuleListView;
    /**
     * Kept as a field so a clicked position indexes the same list the adapter displays.
     */
    private List<ListItem> mCoreModuleItems;
    ZenListViewAdapter mAdapter;

    public ZenCoreModulesFragment() {
        // Required empty public constructor
    }

    /**
     * Items are displayed in the order they are added here: a section header, the operation
     * buttons, then a second header with the module rows.
     */
    List<ListItem> buildCoreModuleItems() {
       List<ListItem> items = new ArrayList<ListItem>();

       items.add(new SectionItem("Operations"));

       items.add(new ButtonItem("Show HTML Dialog", new View.OnClickListener() {
           public void onClick(View v) {
               // Passing true resolves the name under the app's assets. showHTMLDialog returns
               // false without showing anything when the file is missing or its url is already
               // recorded as shown, and in that case the listener is never called.
               ZenHTMLActivity.showHTMLDialog(getActivity(),  true,  "dialog/html_dialog.html", new ZenHTMLListener() {
                   @Override
                   public void onHTMLResult(String result, Activity activity) {
                       // "accept" closes only the dialog activity. "exit" finishes every activity
                       // in the task and ends the process, so the toast below is reached only for
                       // other keys and for "accept".
                       if( "accept".equals(result))
                           activity.finish();
                       else if("exit".equals(result)){
                           activity.finishAffinity();
                           System.exit(0);
                       }

                       Toast.makeText(getContext(), "JS key callback : " + result, Toast.LENGTH_SHORT).show();
                   }
               });
           }
       }));

        items.add(new ButtonItem("Show HTML Dialog Only Once", new View.OnClickListener() {
            public void onClick(View v) {
                // Same key handling as above. Once-only behaviour is not chosen here: the page
                // itself must send isRecordOnlyOnce true, and after that showHTMLDialog refuses
                // this url.
                ZenHTMLActivity.showHTMLDialog(getActivity(), true, "dialog/html_dialog_onlyonce.html", new ZenHTMLListener() {
                    @Override
                    public void onHTMLResult(String result, Activity activity) {
                        if ("accept".equals(result))
                            activity.finish();
                        else if ("exit".equals(result)){
                            activity.finishAffinity();
                            System.exit(0);
                        }

                        Toast.makeText(getContext(), "JS key callback : " + result, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }));

        items.add(new ButtonItem("Show HTML Dialog Clear Storage", new View.OnClickListener() {
            public void onClick(View v) {
                // Removes the whole set of recorded urls, so every once-only dialog can be shown
                // again.
                ZenHTMLActivity.clearHTMLDialogStorage(getActivity());
            }
        }));

        items.add(new ButtonItem("UserConsent", new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZenUserConsentActivity.class);
                startActivity(intent);
            }
        }));

        items.add(new ButtonItem("Request Review", new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZenReviewDebugActivity.class);
                // Neither the result code nor the returned data is examined; any return from this
                // activity triggers the review request.
                startActivityForResult(intent, REQUEST_REVIEW);
            }
        }));

        items.add(new ButtonItem("check In China", new View.OnClickListener() {
            public void onClick(View v) {
                // The answer arrives later through the listener, and the message is shown with the
                // fragment's context at that time.
                ZenApp.getInstance().checkUserInChinaMainland(getActivity(), new ZenAppSecurityListener() {
                    @Override
                    public void onCheckInChinaMainland(boolean inChinaMainland) {
                        AlertDialogUtil.toastMessage( inChinaMainland ? "Is In China!" : "Not in China!", getContext());
                    }
                });
            }
        }));

        items.add(new ButtonItem("DeviceTool", "Detail", new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZenDeviceToolActivity.class);
                startActivity(intent);
            }
        }));

       // add modules
        items.add(new SectionItem("Registered Modules"));
        // Each module adds one ModuleListItem. When validation fails, an issues button follows it
        // directly. A null validation result counts as valid and adds no button.
        List<ZenModule> modules = ZenModuleManager.getInstance().getRegisteredModules();
        for(ZenModule module : modules){
            items.add(new ModuleListItem(module));

            final ZenModuleValidationResult result = module.validateModule();
            if( result != null && !result.isValid()){
                // The detail text counts the issues, for example 3 issues gives "3 issues exist".
                // The final result is captured so the callable can pass it on when clicked.
                items.add(new ButtonItem(module.getModuleName(), String.format("%d issues exist", result.getIssuesCount()),  "Detail", new ZenCallable<View, Activity>() {
                    @Override
                    public  Object call(View view, Activity activity) throws Exception
                    {
                        Bundle bundle = new Bundle();
                        // The key "issues" must match the key ZenModuleIssuesFragment reads in
                        // onViewCreated.
                        bundle.putParcelable("issues", result);

                        // The controller is found from the clicked view, so this fragment must be
                        // hosted in a navigation graph that contains fragment_module_issues.
                        Navigation.findNavController(view).navigate(R.id.fragment_module_issues, bundle);
                        return null;
                    }
                }, getActivity(), true));
            }
        }

        return items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The review is requested only for the review request code. The toast appears when the app
        // reports the review flow complete.
        if( REQUEST_REVIEW == requestCode)
            ZenApp.getInstance().requestReview(new ReviewCallback() {
                @Override
                public void onComplete() {
                    Toast.makeText(getContext(), "Review Completed, Thank You!", Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_core_modules, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCoreModuleListView = getView().findViewById(R.id.core_modules_list);
        mCoreModuleItems = buildCoreModuleItems();
        mAdapter = new ZenListViewAdapter(mCoreModuleItems, this.getContext());
        mCoreModuleListView.setAdapter(mAdapter);

        mCoreModuleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps straight to a list index because the adapter was built from
                // this same list.
                mCoreModuleItems.get(position).onItemClick(getContext(), view);
            }
        });
    }
}
