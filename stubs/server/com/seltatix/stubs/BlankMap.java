package com.seltatix.stubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the Google Play services map runtime, which the JVM does not have (a Robolectric
 * shadow, registered in robolectric.properties): a {@link SupportMapFragment} hands its callers a
 * map that draws nothing. The map's calls (camera updates, markers, settings, listeners) are taken
 * and answer nothing but a marker's position; its camera stays at its start; the camera-update and
 * marker-icon factories are set up as the map fragment is created and as a map is asked for, as the
 * runtime does.
 */
@Implements(SupportMapFragment.class)
public class BlankMap {

    private static final CameraPosition CAMERA = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);

    @RealObject
    private SupportMapFragment fragment;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        setUpFactories();
        reflector(Real.class, fragment).onCreate(savedInstanceState);
    }

    /** The map's view: blank, where the runtime-less library would print that Play services are missing. */
    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        setUpFactories();
        // The callback runs at once inside getMapAsync; the real fragment calls it later on the
        // main thread.
        callback.onMapReady(new GoogleMap(blank(IGoogleMapDelegate.class, null)));
    }

    private static void setUpFactories() {
        CameraUpdateFactory.zza(blank(ICameraUpdateFactoryDelegate.class, null));
        BitmapDescriptorFactory.zza(blank(zze.class, null));
    }

    /** The fragment's own onCreate. */
    @ForType(SupportMapFragment.class)
    interface Real {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }

    /** A runtime part that takes every call: interfaces it hands out are blank too (a marker keeps its position), values are empty. */
    private static <T> T blank(Class<T> type, LatLng position) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Class<?> returned = method.getReturnType();
            switch (method.getName()) {
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "blank " + type.getSimpleName();
            }
            // Every camera read gives the start position, so moves and zooms are never seen,
            // unlike on a real map.
            if (returned == CameraPosition.class) return CAMERA;
            if (returned == LatLng.class) return position;
            if (returned.isInterface()) return blank(returned, args != null && args[0] instanceof MarkerOptions ? ((MarkerOptions) args[0]).getPosition() : null);
            if (returned == boolean.class) return false;
            if (returned == float.class) return 0f;
            if (returned == int.class) return 0;
            if (returned == String.class) return "";
            return null;
        }));
    }
}
