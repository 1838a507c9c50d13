/*
 * Hosts the tracking debug screen. It inflates a layout with a toolbar, a navigation host fragment
 * and a bottom bar, and wires both the bar and the toolbar's up arrow to the host's NavController.
 * Each registered provider that reports a debug view then gets this activity, the fragment manager
 * and that same controller, so it can attach its own debug screens. Menu selections go to
 * navigation destinations first and fall back to the default handling.
 */
package com.velsavan.tracking.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKProviderManager;
import com.velsavan.tracking.model.bo.TKProvider;

public class TKDebugActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;

    /**
     * Tapping a bar item navigates to the destination whose id matches the menu item id, and the
     * selected item follows the controller's current destination.
     */
    void initBottomNavigation(NavController controller) {
        bottomNavigation = findViewById(R.id.bottom_navigation_view);
        NavigationUI.setupWithNavController(bottomNavigation, controller);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup basic view
        setContentView(R.layout.activity_tk_debug);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get navigation
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // Without the host fragment there is no controller, so setup stops here: the bar, the up
        // arrow and the provider debug views are all left unwired.
        if (host == null) return;

        initBottomNavigation(host.getNavController());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.getNavController().navigateUp();
            }
        });

        // create debug view for all the providers
        for (TKProvider provider : TKProviderManager.getInstance().getRegisteredProviders()) {
            // Providers without a debug view are skipped, so only those that have one receive
            // onDebugViewCreated.
            if (!provider.hasDebugView()){
                continue;
            }

            provider.onDebugViewCreated(this, getSupportFragmentManager(), host.getNavController());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the item id matches a navigation destination and navigation took
        // place; otherwise the superclass result is returned.
        return NavigationUI.onNavDestinationSelected(item, Navigation.findNavController(this, R.id.nav_host_fragment))
                || super.onOptionsItemSelected(item);
    }
}
