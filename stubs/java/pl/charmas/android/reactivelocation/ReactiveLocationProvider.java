package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import rx.Observable;

/**
 * Stand-in for ReactiveLocation (RxJava 1 flavour, not served): the last known location
 * comes from the platform LocationManager instead of the fused provider.
 */
public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    //  Emits the newest last-known fix of any provider, or completes empty when there is none
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    try {
                        Location location = manager.getLastKnownLocation(provider);
                        if (location != null && (best == null || location.getTime() > best.getTime())) {
                            best = location;
                        }
                    } catch (SecurityException e) {
                        return Observable.error(e);
                    }
                }
            }
            return best == null ? Observable.<Location>empty() : Observable.just(best);
        });
    }
}
