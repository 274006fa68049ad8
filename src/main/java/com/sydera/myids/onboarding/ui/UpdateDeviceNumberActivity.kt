/*
 * Hosts the device-number navigation graph: it inflates the binding, links the NavController to an
 * action bar that it then hides, and reuses the controller for Up.
 */
package com.sydera.myids.onboarding.ui

import android.os.Bundle
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.ui.binding.UpdateDeviceNumberBinding
import com.sydera.moviusgood.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UpdateDeviceNumberActivity : Hilt_UpdateDeviceNumberActivity() {

    private lateinit var binding: UpdateDeviceNumberBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UpdateDeviceNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Needs setContentView first, because the lookup searches the view hierarchy for the nav
        // host id.
        val navController = Navigation.findNavController(this, R.id.nav_host_update_device_number)

        // Only the graph's start destination counts as top-level, so Up appears on every other
        // screen.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
        NavigationUI.setupActionBarWithNavController(
            this, navController,
            appBarConfiguration
        )

        supportActionBar?.hide()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_update_device_number)
        // At the start destination, navigateUp returns false, and super decides the result.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp()
    }
}
