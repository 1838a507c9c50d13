/*
 * Lists the validation issues of one module. The module's result arrives as the "issues"
 * parcelable argument, each issue id becomes an ErrorInfoItem with its detail text, and row clicks
 * are handed to the item at the clicked position.
 */
package com.velsavan.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsavan.core.R;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.ui.listview.ErrorInfoItem;
import com.velsavan.core.ui.listview.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ZenModuleIssuesFragment extends Fragment {
    private ListView mModuleIssuesListView;
    private List<ListItem> mModuleIssues;
    ZenListViewAdapter mAdapter;
    ZenModuleValidationResult mValidateResult;

    public ZenModuleIssuesFragment() {
        // Required empty public constructor
    }

    /**
     * mValidateResult must already be set; onViewCreated assigns it before calling here. Rows
     * follow the order returned by getIssues.
     */
    List<ListItem> buildIssueItems() {
        List<ListItem> items = new ArrayList<ListItem>();

        for ( String id : mValidateResult.getIssues()) {
            items.add(new ErrorInfoItem(id, mValidateResult.getDetail(id)));
        }

        return items;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_issues, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key matches the bundle that ZenCoreModulesFragment builds for its issues button.
        mValidateResult = getArguments().getParcelable("issues");

        mModuleIssuesListView = getView().findViewById(R.id.module_issues_list);
        mModuleIssues = buildIssueItems();
        mAdapter = new ZenListViewAdapter(mModuleIssues, this.getContext());
        mModuleIssuesListView.setAdapter(mAdapter);

        mModuleIssuesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mModuleIssues directly because the adapter was built from
                // this same list.
                mModuleIssues.get(position).onItemClick(getContext(), view);
            }
        });
    }
}
