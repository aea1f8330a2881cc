// Stand-in for Google's OnMapReadyCallback (see MapView).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
