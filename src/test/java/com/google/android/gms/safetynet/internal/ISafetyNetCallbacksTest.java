/*
 * Sends each callback through ISafetyNetCallbacks.Stub.asInterface on a binder that has no local
 * interface, so that Proxy writes a real Parcel and Stub.onTransact reads it back, as between two
 * processes. Then checks the null markers and the token and code rules of onTransact.
 */
package com.google.android.gms.safetynet.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies working Binder and Parcel classes on the JVM, so these
 * transactions write and read real parcel bytes without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ISafetyNetCallbacksTest {
    /** Records the last callback it received: its name and its arguments. */
    private static class Receiver extends ISafetyNetCallbacks.Stub {
        /**
         * Name of the most recent callback; it stays null until the first one arrives, which the
         * token and code checks rely on to show that nothing was dispatched.
         */
        String method;
        /**
         * Arguments of that callback in declaration order, so index 0 is the Status for every
         * callback except onSharedUuid, where it is the uuid; a boolean arrives boxed as Boolean.
         */
        Object[] args;

        /**
         * Each call overwrites both fields, so a test that sends twice sees only the second call.
         */
        private void got(String method, Object... args) {
            this.method = method;
            this.args = args;
        }

        @Override
        public void onAttestationResult(Status status, AttestationData data) {
            got("onAttestationResult", status, data);
        }

        @Override
        public void onHarmfulAppsData(Status status, List<HarmfulAppsData> data) {
            got("onHarmfulAppsData", status, data);
        }

        @Override
        public void onHarmfulAppsInfo(Status status, HarmfulAppsInfo info) {
            got("onHarmfulAppsInfo", status, info);
        }

        @Override
        public void onInitSafeBrowsingResult(Status status) {
            got("onInitSafeBrowsingResult", status);
        }

        @Override
        public void onRecaptchaResult(Status status, RecaptchaResultData data) {
            got("onRecaptchaResult", status, data);
        }

        @Override
        public void onRemoveHarmfulAppData(Status status, RemoveHarmfulAppData data) {
            got("onRemoveHarmfulAppData", status, data);
        }

        @Override
        public void onSafeBrowsingData(Status status, SafeBrowsingData data) {
            got("onSafeBrowsingData", status, data);
        }

        @Override
        public void onSharedUuid(String uuid) {
            got("onSharedUuid", uuid);
        }

        @Override
        public void onVerifyAppsUserResult(Status status, boolean enabled) {
            got("onVerifyAppsUserResult", status, enabled);
        }
    }

    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh receiver
     * whose method is null.
     */
    private final Receiver receiver = new Receiver();

    /** Stands in for the receiver's binder as another process sees it: no local interface. */
    private final IBinder remote = new Binder() {
        // Forwards to receiver.transact rather than being the receiver, so this binder has no
        // local interface attached and Stub.asInterface has to wrap it instead of returning the
        // stub.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Binder.transact rewinds data before calling onTransact and rewinds reply afterwards,
            // so the stub reads from the start of what the proxy wrote and the caller reads the
            // reply from its start.
            return receiver.transact(code, data, reply, flags);
        }
    };

    /**
     * Built once per test instance from remote; the asInterface test checks that its asBinder is
     * remote.
     */
    private final ISafetyNetCallbacks sender = ISafetyNetCallbacks.Stub.asInterface(remote);

    /**
     * Checks the callback name before indexing, so a wrong or missing dispatch fails with a name
     * mismatch instead of a ClassCastException or a NullPointerException on args.
     */
    private Object arrived(String method, int index) {
        assertEquals(method, receiver.method);
        return receiver.args[index];
    }

    private static void assertStatus(int code, String message, Object actual) {
        assertEquals(code, ((Status) actual).statusCode);
        assertEquals(message, ((Status) actual).statusMessage);
    }

    /**
     * assertArrayEquals compares contents, which is needed because the hash arrives as a new array
     * rebuilt from the parcel and assertEquals would compare references.
     */
    private static void assertApp(String name, byte[] sha256, int category, HarmfulAppsData actual) {
        assertEquals(name, actual.apkPackageName);
        assertArrayEquals(sha256, actual.apkSha256);
        assertEquals(category, actual.apkCategory);
    }

    @Test
    public void attestationResultArrives() throws RemoteException {
        sender.onAttestationResult(new Status(0, "ok"), new AttestationData("header.payload.sig"));
        assertStatus(0, "ok", arrived("onAttestationResult", 0));
        assertEquals("header.payload.sig", ((AttestationData) arrived("onAttestationResult", 1)).jwsResult);
    }

    @Test
    public void sharedUuidArrives() throws RemoteException {
        sender.onSharedUuid("6f1c2d3e-0000-4000-8000-123456789abc");
        assertEquals("6f1c2d3e-0000-4000-8000-123456789abc", arrived("onSharedUuid", 0));
    }

    /**
     * Uses a nonzero code with a message, so both Status fields are shown to survive outside the
     * success case.
     */
    @Test
    public void safeBrowsingDataArrives() throws RemoteException {
        sender.onSafeBrowsingData(new Status(7, "network"), new SafeBrowsingData("{\"matches\":[5]}"));
        assertStatus(7, "network", arrived("onSafeBrowsingData", 0));
        assertEquals("{\"matches\":[5]}", ((SafeBrowsingData) arrived("onSafeBrowsingData", 1)).metadata);
    }

    /**
     * Sends both boolean values through the same receiver; the second call overwrites args, so the
     * last check sees only false, and the Status also carries a null message.
     */
    @Test
    public void verifyAppsUserResultArrivesTrueAndFalse() throws RemoteException {
        sender.onVerifyAppsUserResult(new Status(0, null), true);
        assertStatus(0, null, arrived("onVerifyAppsUserResult", 0));
        assertEquals(true, arrived("onVerifyAppsUserResult", 1));
        sender.onVerifyAppsUserResult(new Status(0, null), false);
        assertEquals(false, arrived("onVerifyAppsUserResult", 1));
    }

    /**
     * Checks that the list keeps its size and element order across the parcel, along with each
     * element's byte array and category.
     */
    @Test
    public void harmfulAppsListArrives() throws RemoteException {
        sender.onHarmfulAppsData(new Status(0, "ok"), Arrays.asList(
                new HarmfulAppsData("com.example.bad", new byte[] {1, 2, 3}, 4),
                new HarmfulAppsData("com.example.worse", new byte[] {9}, 2)));
        assertStatus(0, "ok", arrived("onHarmfulAppsData", 0));
        @SuppressWarnings("unchecked")
        List<HarmfulAppsData> apps = (List<HarmfulAppsData>) arrived("onHarmfulAppsData", 1);
        assertEquals(2, apps.size());
        assertApp("com.example.bad", new byte[] {1, 2, 3}, 4, apps.get(0));
        assertApp("com.example.worse", new byte[] {9}, 2, apps.get(1));
    }

    @Test
    public void recaptchaResultArrives() throws RemoteException {
        sender.onRecaptchaResult(new Status(0, "ok"), new RecaptchaResultData("03AGdBq2"));
        assertStatus(0, "ok", arrived("onRecaptchaResult", 0));
        assertEquals("03AGdBq2", ((RecaptchaResultData) arrived("onRecaptchaResult", 1)).token);
    }

    /**
     * Nests a typed array inside a Parcelable payload, so it exercises HarmfulAppsInfo's own
     * writeToParcel and CREATOR, with a timestamp larger than an int can hold.
     */
    @Test
    public void harmfulAppsInfoArrivesWithNestedApps() throws RemoteException {
        sender.onHarmfulAppsInfo(new Status(0, "ok"), new HarmfulAppsInfo(1765900000000L, new HarmfulAppsData[] {
                new HarmfulAppsData("com.example.bad", new byte[] {1, 2}, 3),
                new HarmfulAppsData("com.example.worse", new byte[] {4}, 5)}));
        assertStatus(0, "ok", arrived("onHarmfulAppsInfo", 0));
        HarmfulAppsInfo info = (HarmfulAppsInfo) arrived("onHarmfulAppsInfo", 1);
        assertEquals(1765900000000L, info.lastScanTimeMs);
        assertEquals(2, info.harmfulApps.length);
        assertApp("com.example.bad", new byte[] {1, 2}, 3, info.harmfulApps[0]);
        assertApp("com.example.worse", new byte[] {4}, 5, info.harmfulApps[1]);
    }

    @Test
    public void initSafeBrowsingResultArrivesWithStatusAlone() throws RemoteException {
        sender.onInitSafeBrowsingResult(new Status(16, "cancelled"));
        assertStatus(16, "cancelled", arrived("onInitSafeBrowsingResult", 0));
        // One recorded argument confirms that the stub read no payload after the Status.
        assertEquals(1, receiver.args.length);
    }

    @Test
    public void removeHarmfulAppDataArrives() throws RemoteException {
        sender.onRemoveHarmfulAppData(new Status(0, "ok"), new RemoveHarmfulAppData("com.example.bad", true));
        assertStatus(0, "ok", arrived("onRemoveHarmfulAppData", 0));
        RemoveHarmfulAppData data = (RemoveHarmfulAppData) arrived("onRemoveHarmfulAppData", 1);
        assertEquals("com.example.bad", data.apkPackageName);
        assertTrue(data.removed);
    }

    @Test
    public void asInterfaceGivesStubItselfAProxyOrNull() {
        // A binder that is itself a Stub comes back unchanged, so calls on it are direct Java
        // calls with no parcel, and a null binder gives null rather than a proxy.
        assertSame(receiver, ISafetyNetCallbacks.Stub.asInterface(receiver));
        assertSame(remote, sender.asBinder());
        assertNull(ISafetyNetCallbacks.Stub.asInterface(null));
    }

    /**
     * Default has no binder behind it; every callback accepts null arguments without throwing, and
     * asBinder returns null.
     */
    @Test
    public void defaultTakesEveryCallbackAndHasNoBinder() throws RemoteException {
        ISafetyNetCallbacks callbacks = new ISafetyNetCallbacks.Default();
        callbacks.onAttestationResult(null, null);
        callbacks.onHarmfulAppsData(null, null);
        callbacks.onHarmfulAppsInfo(null, null);
        callbacks.onInitSafeBrowsingResult(null);
        callbacks.onRecaptchaResult(null, null);
        callbacks.onRemoveHarmfulAppData(null, null);
        callbacks.onSafeBrowsingData(null, null);
        callbacks.onSharedUuid(null);
        callbacks.onVerifyAppsUserResult(null, false);
        assertNull(callbacks.asBinder());
    }

    /**
     * Null Status and payload must come back as null, not as objects with default fields, so the
     * parcel must mark each absent argument apart from a present one.
     */
    @Test
    public void nullStatusPayloadAndUuidArriveAsNull() throws RemoteException {
        sender.onRecaptchaResult(null, null);
        assertNull(arrived("onRecaptchaResult", 0));
        assertNull(arrived("onRecaptchaResult", 1));
        sender.onSharedUuid(null);
        assertNull(arrived("onSharedUuid", 0));
    }

    /**
     * Three cases must stay distinct on the wire: a null list arrives as null, an empty list as an
     * empty list, and a null element keeps its slot as null.
     */
    @Test
    public void listMarkersKeepNullEmptyAndNullElementsApart() throws RemoteException {
        sender.onHarmfulAppsData(null, null);
        assertNull(arrived("onHarmfulAppsData", 1));
        sender.onHarmfulAppsData(null, Collections.emptyList());
        assertEquals(Collections.emptyList(), arrived("onHarmfulAppsData", 1));
        List<HarmfulAppsData> withNull = new ArrayList<>();
        withNull.add(new HarmfulAppsData("com.example.bad", new byte[] {1}, 1));
        withNull.add(null);
        sender.onHarmfulAppsData(null, withNull);
        @SuppressWarnings("unchecked")
        List<HarmfulAppsData> apps = (List<HarmfulAppsData>) arrived("onHarmfulAppsData", 1);
        assertEquals(2, apps.size());
        assertApp("com.example.bad", new byte[] {1}, 1, apps.get(0));
        assertNull(apps.get(1));
    }

    @Test
    public void onTransactAnswersDescriptorQueryRefusesOtherTokensAndUnknownCodes() throws RemoteException {
        // Parcels come from the pool and go back in the finally block even if an assertion fails.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // INTERFACE_TRANSACTION needs no token in data; the stub answers true and writes its
            // descriptor into reply, which transact has already rewound for reading.
            assertTrue(receiver.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
            assertEquals(ISafetyNetCallbacks.DESCRIPTOR, reply.readString());

            // setDataSize(0) empties both parcels so the next request starts clean.
            data.setDataSize(0);
            reply.setDataSize(0);
            // A foreign interface token with a string argument must be refused: transact returns
            // normally with a SecurityException written into reply, and no callback runs.
            data.writeInterfaceToken("com.example.IOther");
            data.writeString("uuid");
            receiver.transact(2, data, reply, 0);
            assertThrows(SecurityException.class, reply::readException);
            assertNull(receiver.method);

            data.setDataSize(0);
            data.writeInterfaceToken(ISafetyNetCallbacks.DESCRIPTOR);
            // With the correct token, code 7 is not dispatched: transact returns false and no
            // callback runs, even with no reply parcel given.
            assertFalse(receiver.transact(7, data, null, 0));
            assertNull(receiver.method);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
