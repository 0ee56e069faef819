package com.seltatix.apps.stock;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric hosts it (robolectric.properties): {@link NomNomApplication}, with the
 * manifest's content providers created before its onCreate, as Android does and Robolectric
 * does not (Facebook's SDK is set up by its provider before the app's start signs out of it),
 * on a phone with an accelerometer, which Robolectric's device lacks (a shake reports a bug).
 */
public class HostedApplication extends NomNomApplication {

    @Override
    public void onCreate() {
        try {
            // providers is null when the manifest declares none; the loop then runs over an empty
            // array.
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                // Each provider is created through its no-argument constructor. attachInfo runs
                // the provider's onCreate before the application's.
                Class.forName(provider.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance().attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any failure stops the start instead of running the app without its providers.
            throw new IllegalStateException(e);
        }
        // Added before super.onCreate so the app finds an accelerometer when it looks for one
        // during its own start.
        shadowOf(getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        super.onCreate();
    }
}
