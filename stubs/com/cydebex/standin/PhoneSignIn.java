/*
 * Stand-in for what the phone itself supplies to the app's Google and Facebook sign-ins, the host's part: Google Play
 * services and the Play Store installed (signed with the certificate the Play services library itself trusts, so
 * that it reports them available), the Google sign-in screen, and the Facebook login screen. Installed by the host's
 * setup: its packages into the phone's package manager, itself as a monitor of the activities the app starts. It
 * answers the app's sign-in intents for the phone owner's account (given by the host) with what those screens
 * return: a Google account with a server auth code from the cloud stand-in's Google service, or a Facebook token
 * from its Graph service; or, when the user backs out of the screen, a cancel. Play services has no services of its
 * own here (its silent sign-in needs them).
 */
package com.cydebex.standin;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;

public final class PhoneSignIn extends Instrumentation.ActivityMonitor {

    private static final String FACEBOOK_REQUEST = "com.facebook.LoginFragment:Request";

    private final CloudStandIn cloud;
    private final String email;
    private final String name;
    private boolean cancel;

    public PhoneSignIn(CloudStandIn cloud, String email, String name) {
        this.cloud = cloud;
        this.email = email;
        this.name = name;
    }

    /** Whether the user backs out of the next sign-in screens instead of signing in. */
    public void cancel(boolean cancel) {
        this.cancel = cancel;
    }

    /** Google Play services and the Play Store, as the phone has them installed. */
    public static PackageInfo[] packages() throws ReflectiveOperationException {
        // The library checks both packages against the Google certificates it carries.
        Field trusted = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        trusted.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) trusted.get(null))[0]));
        PackageInfo[] packages = new PackageInfo[2];
        String[] names = {GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, "com.android.vending"};
        for (int i = 0; i < 2; i++) {
            packages[i] = new PackageInfo();
            packages[i].packageName = names[i];
            packages[i].versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            packages[i].signatures = new Signature[]{google};
            packages[i].applicationInfo = new ApplicationInfo();
            packages[i].applicationInfo.packageName = names[i];
            packages[i].applicationInfo.enabled = true;
        }
        return packages;
    }

    @Override
    public Instrumentation.ActivityResult onStartActivity(Intent intent) {
        boolean google = "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(intent.getAction());
        boolean facebook = intent.getComponent() != null
                && intent.getComponent().getClassName().equals("com.facebook.FacebookActivity");
        if (!google && !facebook) {
            return null;
        }
        if (cancel) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
        }
        try {
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, google ? googleAccount() : facebookToken(
                    intent.getBundleExtra(FACEBOOK_REQUEST).getParcelable("request")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent googleAccount() throws Exception {
        JsonObject account = cloud.google().signIn(email, name);
        JsonObject json = new JsonObject();
        json.add("id", account.get("sub"));
        json.addProperty("email", email);
        json.addProperty("displayName", name);
        json.add("serverAuthCode", account.get("code"));
        json.addProperty("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        json.add("grantedScopes", new JsonArray());
        json.addProperty("obfuscatedIdentifier", email);
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.toString()));
    }

    private Intent facebookToken(Object request) throws Exception {
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method permissions = requestClass.getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        Date expires = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        String token = cloud.facebook().accessToken(email, name, expires.getTime());
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), cloud.facebook().subject(token),
                (Collection<String>) permissions.invoke(request), null, AccessTokenSource.WEB_VIEW, expires, new Date(),
                expires);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                requestClass, AccessToken.class);
        result.setAccessible(true);
        Bundle extras = new Bundle();
        extras.putParcelable("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, request,
                accessToken));
        return new Intent().putExtras(extras);
    }
}
