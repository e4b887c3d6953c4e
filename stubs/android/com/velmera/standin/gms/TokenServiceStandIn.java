// The stand-in for Google Play services' token service, which issues this install's Firebase Cloud
// Messaging token on a device and is not on this host. Firebase Messaging asks a registered
// FirebaseInstanceIdInternal for the token before it would ask Play services; this one makes a token
// once for this app install, keeps it in its own SharedPreferences and hands it on until it is deleted.
package com.velmera.standin.gms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TokenServiceStandIn implements FirebaseInstanceIdInternal {
    private static final String ID = "id";
    private static final String TOKEN = "token";

    private final SharedPreferences prefs;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    TokenServiceStandIn(Context context) {
        prefs = context.getSharedPreferences("token_service_standin", Context.MODE_PRIVATE);
    }

    /** This install's id, made on first use and kept. */
    @Override
    public synchronized String getId() {
        String id = prefs.getString(ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(ID, id).apply();
        }
        return id;
    }

    /** The kept token, or null while none has been made. */
    @Override
    public synchronized String getToken() {
        return prefs.getString(TOKEN, null);
    }

    /** The kept token; the first call, and the first after deleteToken, makes a new one and tells the listeners. */
    @Override
    public Task<String> getTokenTask() {
        String token;
        boolean made = false;
        synchronized (this) {
            token = getToken();
            if (token == null) {
                byte[] random = new byte[48];
                new SecureRandom().nextBytes(random);
                token = getId() + ":" + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(TOKEN, token).apply();
                made = true;
            }
        }
        if (made) {
            for (NewTokenListener listener : listeners) listener.onNewToken(token);
        }
        return Tasks.forResult(token);
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        prefs.edit().remove(TOKEN).apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
