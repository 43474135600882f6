/*
 * Implements the platform LocationListener around a CompassView reference; its one callback has an
 * empty body.
 */
package app.ui.listeners

import android.location.Location
import android.location.LocationListener
import com.dalnomex.tools.widgets.CompassView

class CompassLocationListener(private val compassView: CompassView) : LocationListener {
  override fun onLocationChanged(location: Location) {
    // Location updates trigger no action.
  }
}
