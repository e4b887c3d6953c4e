// The stand-in for Google Play services' token service: registers TokenServiceStandIn as the
// FirebaseInstanceIdInternal component that Firebase Messaging asks for its token. The manifest's
// ComponentDiscoveryService lists it, as it lists the Firebase libraries' own registrars.
package com.velmera.standin.gms;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.util.Collections;
import java.util.List;

public final class TokenServiceStandInRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new TokenServiceStandIn(container.get(Context.class)))
                .build());
    }
}
