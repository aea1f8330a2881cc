// Stand-in for Google's GoogleMap (see MapView): it keeps the markers and the camera it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    public void clear() {
        markers.clear();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Returns no Marker, unlike the real addMarker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}
