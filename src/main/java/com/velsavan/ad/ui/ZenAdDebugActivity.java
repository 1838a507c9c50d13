/*
 * Hosts the ad debug navigation graph and binds a bottom navigation bar and the options menu to
 * it, so tapping either switches between the debug fragments.
 */
package com.velsavan.ad.ui;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsavan.ad.R;

public class ZenAdDebugActivity extends AppCompatActivity {

    private BottomNavigationView navigationView;

    /**
     * Once bound, selecting a bottom item navigates to the destination with the same id, and the
     * selected item follows the current destination.
     */
    void setupNavigation(NavController navController) {
        navigationView = findViewById(R.id.bottom_navigation_view);
        NavigationUI.setupWithNavController(navigationView, navController);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_ad_debug);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // If the layout holds no NavHostFragment under that id, the bottom bar is left unbound.
        if (navHostFragment == null) {
            return;
        }
        setupNavigation(navHostFragment.getNavController());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // A menu item navigates only when its id matches a destination; otherwise the default
        // activity handling decides.
        return NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item);
    }
}
