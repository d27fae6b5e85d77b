/*
 * The library's example: a receiver subclasses ISafetyNetCallbacks.Stub and prints each result it
 * gets, and a sender takes an ISafetyNetCallbacks from Stub.asInterface and sends an attestation
 * result and a list of two harmful apps through it. Run it with: mvn -q test -Dtest=Example
 */
package com.google.android.gms.safetynet.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.HarmfulAppsInfo;
import com.google.android.gms.safetynet.RecaptchaResultData;
import com.google.android.gms.safetynet.RemoveHarmfulAppData;
import com.google.android.gms.safetynet.SafeBrowsingData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    static class Receiver extends ISafetyNetCallbacks.Stub {
        private static void print(Status status) {
            System.out.println("  status: code " + status.statusCode + ", message " + status.statusMessage);
        }

        @Override
        public void onAttestationResult(Status status, AttestationData data) {
            System.out.println("onAttestationResult");
            print(status);
            System.out.println("  jwsResult: " + data.jwsResult);
        }

        @Override
        public void onHarmfulAppsData(Status status, List<HarmfulAppsData> apps) {
            System.out.println("onHarmfulAppsData");
            print(status);
            for (HarmfulAppsData app : apps) {
                System.out.println("  app: " + app.apkPackageName + ", sha256 " + Arrays.toString(app.apkSha256)
                        + ", category " + app.apkCategory);
            }
        }

        // The example sends none of the results below, so they are not printed.
        @Override
        public void onHarmfulAppsInfo(Status status, HarmfulAppsInfo info) {
        }

        @Override
        public void onInitSafeBrowsingResult(Status status) {
        }

        @Override
        public void onRecaptchaResult(Status status, RecaptchaResultData data) {
        }

        @Override
        public void onRemoveHarmfulAppData(Status status, RemoveHarmfulAppData data) {
        }

        @Override
        public void onSafeBrowsingData(Status status, SafeBrowsingData data) {
        }

        @Override
        public void onSharedUuid(String uuid) {
        }

        @Override
        public void onVerifyAppsUserResult(Status status, boolean enabled) {
        }
    }

    @Test
    public void sendResults() throws RemoteException {
        Receiver receiver = new Receiver();
        // Stands in for the receiver's binder as another process sees it: it has no local
        // interface, so each call crosses a Parcel through Proxy and the receiver's onTransact.
        IBinder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return receiver.transact(code, data, reply, flags);
            }
        };
        ISafetyNetCallbacks sender = ISafetyNetCallbacks.Stub.asInterface(binder);
        sender.onAttestationResult(new Status(0, "ok"), new AttestationData("eyJhbGciOiJSUzI1NiJ9.e30.c2ln"));
        sender.onHarmfulAppsData(new Status(0, "ok"), Arrays.asList(
                new HarmfulAppsData("com.example.bad", new byte[] {1, 2, 3}, 4),
                new HarmfulAppsData("com.example.worse", new byte[] {-1}, 2)));
    }
}
