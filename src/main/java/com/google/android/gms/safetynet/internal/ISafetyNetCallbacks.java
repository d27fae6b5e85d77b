/*
 * Carries the results of SafetyNet-style requests across Binder: attestation, safe browsing,
 * harmful-apps, reCAPTCHA and verify-apps results, each with a Status, plus a shared UUID string.
 * Proxy turns each callback into a Parcel that starts with the interface token and sends it
 * one-way under a fixed code. Stub.onTransact checks the token, reads the arguments back in the
 * same order, and calls the abstract method that the receiving side implements. asInterface
 * chooses between a direct local object and a Proxy. _Parcel holds the null-marker encoding that
 * both sides share, so writer and reader must agree on codes and field order.
 */
package com.google.android.gms.safetynet.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.HarmfulAppsInfo;
import com.google.android.gms.safetynet.RecaptchaResultData;
import com.google.android.gms.safetynet.RemoveHarmfulAppData;
import com.google.android.gms.safetynet.SafeBrowsingData;

import java.util.List;

public interface ISafetyNetCallbacks extends IInterface {
    /**
     * Proxy writes this string as the interface token on every call, and Stub checks it with
     * enforceInterface. The nested classes repeat the literal instead of using this constant, so a
     * change here must also be made at each of those places.
     */
    String DESCRIPTOR = "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks";

    /**
     * Every callback except onSharedUuid carries a Status first. Proxy writes it before any
     * payload and Stub reads it first, and either the status or the payload may arrive as null.
     */
    void onAttestationResult(Status status, AttestationData attestationData) throws RemoteException;

    /**
     * The list travels as a count followed by its elements. A null list sent by Proxy is received
     * as null, not as an empty list.
     */
    void onHarmfulAppsData(Status status, List<HarmfulAppsData> harmfulAppsData) throws RemoteException;

    void onHarmfulAppsInfo(Status status, HarmfulAppsInfo harmfulAppsInfo) throws RemoteException;

    void onInitSafeBrowsingResult(Status status) throws RemoteException;

    void onRecaptchaResult(Status status, RecaptchaResultData recaptchaResultData) throws RemoteException;

    void onRemoveHarmfulAppData(Status status, RemoveHarmfulAppData removeHarmfulAppData) throws RemoteException;

    void onSafeBrowsingData(Status status, SafeBrowsingData safeBrowsingData) throws RemoteException;

    /**
     * The string is written with writeString and read with readString, so a null value survives
     * the round trip.
     */
    void onSharedUuid(String str) throws RemoteException;

    /**
     * The flag travels as an int of 1 or 0, and the receiver treats any nonzero value as true.
     */
    void onVerifyAppsUserResult(Status status, boolean enabled) throws RemoteException;

    /**
     * Ignores every callback, so it can be used wherever a receiver is required but the results
     * may be dropped. asBinder returns null, so it has no binder to pass to another process.
     */
    public static class Default implements ISafetyNetCallbacks {
        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onAttestationResult(Status status, AttestationData attestationData) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onSharedUuid(String str) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onSafeBrowsingData(Status status, SafeBrowsingData data) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onVerifyAppsUserResult(Status status, boolean userEnabled) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onHarmfulAppsData(Status status, List<HarmfulAppsData> results) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onRecaptchaResult(Status status, RecaptchaResultData data) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onHarmfulAppsInfo(Status status, HarmfulAppsInfo info) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onInitSafeBrowsingResult(Status status) throws RemoteException {
        }

        @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
        public void onRemoveHarmfulAppData(Status status, RemoveHarmfulAppData data) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Receiving side. A subclass implements the callbacks, and Binder calls onTransact with
     * incoming Parcels, which this class decodes and forwards to those methods.
     */
    public static abstract class Stub extends Binder implements ISafetyNetCallbacks {
        /**
         * Proxy passes each value to transact, and onTransact switches on it. The
         * codes are not consecutive, and any code outside this set, such as 7 or 9, falls through
         * to Binder.onTransact.
         */
        static final int TRANSACTION_onAttestationResult = 1;
        static final int TRANSACTION_onHarmfulAppsData = 5;
        static final int TRANSACTION_onHarmfulAppsInfo = 8;
        static final int TRANSACTION_onInitSafeBrowsingResult = 11;
        static final int TRANSACTION_onRecaptchaResult = 6;
        static final int TRANSACTION_onRemoveHarmfulAppData = 15;
        static final int TRANSACTION_onSafeBrowsingData = 3;
        static final int TRANSACTION_onSharedUuid = 2;
        static final int TRANSACTION_onVerifyAppsUserResult = 4;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it within
            // the same process, which asInterface relies on.
            attachInterface(this, "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
        }

        /**
         * Returns the local implementation when obj is a Stub in this process, so calls become
         * plain method calls with no Parcel. Otherwise it wraps obj in a Proxy that marshals each
         * call, and a null binder gives null.
         */
        public static ISafetyNetCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
            // A local object registered under this descriptor that does not implement the
            // interface is also wrapped in a Proxy instead of being cast.
            if (iin == null || !(iin instanceof ISafetyNetCallbacks)) {
                return new Proxy(obj);
            }
            return (ISafetyNetCallbacks) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1 to 16777215 is the range of user-defined call codes,
            // IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION. Only those codes are
            // checked for the token, so system codes such as the descriptor query pass without
            // one. enforceInterface throws if the token differs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
            }
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    return true;
                default:
                    // Each case reads its arguments in exactly the order the matching Proxy method
                    // wrote them, because one read out of order would misalign every read after
                    // it. No case writes to reply, since Proxy sends these calls one-way with no
                    // reply Parcel.
                    switch (code) {
                        case TRANSACTION_onAttestationResult:
                            // A leading int marker decides whether a Status follows. A marker of 0
                            // yields null, so implementations must accept a null status.
                            Status _arg0 = _Parcel.readTypedObject(data, Status.CREATOR);
                            AttestationData _arg1 = _Parcel.readTypedObject(data, AttestationData.CREATOR);
                            onAttestationResult(_arg0, _arg1);
                            return true;
                        case TRANSACTION_onSharedUuid:
                            String _arg02 = data.readString();
                            onSharedUuid(_arg02);
                            return true;
                        case TRANSACTION_onSafeBrowsingData:
                            Status _arg03 = _Parcel.readTypedObject(data, Status.CREATOR);
                            SafeBrowsingData _arg12 = _Parcel.readTypedObject(data, SafeBrowsingData.CREATOR);
                            onSafeBrowsingData(_arg03, _arg12);
                            return true;
                        case TRANSACTION_onVerifyAppsUserResult:
                            Status _arg04 = _Parcel.readTypedObject(data, Status.CREATOR);
                            // Proxy writes 1 for true, so readInt gives 1 and the flag is true; a
                            // 0 gives false.
                            boolean _arg13 = data.readInt() != 0;
                            onVerifyAppsUserResult(_arg04, _arg13);
                            return true;
                        case TRANSACTION_onHarmfulAppsData:
                            Status _arg05 = _Parcel.readTypedObject(data, Status.CREATOR);
                            // Reads a count, then a marker and an object for each element, the
                            // layout that _Parcel.writeTypedList produces. A count of -1 yields
                            // null.
                            List<HarmfulAppsData> _arg14 = data.createTypedArrayList(HarmfulAppsData.CREATOR);
                            onHarmfulAppsData(_arg05, _arg14);
                            return true;
                        case TRANSACTION_onRecaptchaResult:
                            Status _arg06 = _Parcel.readTypedObject(data, Status.CREATOR);
                            RecaptchaResultData _arg15 = _Parcel.readTypedObject(data, RecaptchaResultData.CREATOR);
                            onRecaptchaResult(_arg06, _arg15);
                            return true;
                        case TRANSACTION_onHarmfulAppsInfo:
                            Status _arg07 = _Parcel.readTypedObject(data, Status.CREATOR);
                            HarmfulAppsInfo _arg16 = _Parcel.readTypedObject(data, HarmfulAppsInfo.CREATOR);
                            onHarmfulAppsInfo(_arg07, _arg16);
                            return true;
                        // Only a Status is sent for this code, so nothing is read after it.
                        case TRANSACTION_onInitSafeBrowsingResult:
                            Status _arg08 = _Parcel.readTypedObject(data, Status.CREATOR);
                            onInitSafeBrowsingResult(_arg08);
                            return true;
                        case TRANSACTION_onRemoveHarmfulAppData:
                            Status _arg09 = _Parcel.readTypedObject(data, Status.CREATOR);
                            RemoveHarmfulAppData _arg17 = _Parcel.readTypedObject(data, RemoveHarmfulAppData.CREATOR);
                            onRemoveHarmfulAppData(_arg09, _arg17);
                            return true;
                        default:
                            // Unknown codes, including the gaps 7, 9, 10 and 12 to 14, go to
                            // Binder's default handling.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        /**
         * Sending side. It wraps a remote binder and turns each callback into a Parcel and a
         * transact call, keeping no state beyond that binder.
         */
        private static class Proxy implements ISafetyNetCallbacks {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of the interface. It returns the same string that each call writes as its
             * token.
             */
            public String getInterfaceDescriptor() {
                return "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks";
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onAttestationResult(Status status, AttestationData data) throws RemoteException {
                // Each Proxy method follows the same pattern: obtain a pooled Parcel, write the
                // token and then the arguments, transact, and recycle in finally so the Parcel
                // goes back to the pool even when transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first, because Stub.onTransact checks it before it reads
                    // any argument.
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    // Flags of 0 pass no special write flags to writeToParcel.
                    _Parcel.writeTypedObject(_data, status, 0);
                    _Parcel.writeTypedObject(_data, data, 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY. The call returns without waiting for the
                    // receiver, so there is no reply Parcel, and an exception thrown inside the
                    // receiver's callback is not reported back here.
                    this.mRemote.transact(Stub.TRANSACTION_onAttestationResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onSharedUuid(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    // writeString accepts null, so a null uuid is delivered as null.
                    _data.writeString(uuid);
                    this.mRemote.transact(Stub.TRANSACTION_onSharedUuid, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onSafeBrowsingData(Status status, SafeBrowsingData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    _Parcel.writeTypedObject(_data, data, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onSafeBrowsingData, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onVerifyAppsUserResult(Status status, boolean userEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    // Encoded as 1 or 0 to match the readInt() != 0 test in onTransact.
                    _data.writeInt(userEnabled ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onVerifyAppsUserResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onHarmfulAppsData(Status status, List<HarmfulAppsData> results) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    // The layout written here is the one that Parcel.createTypedArrayList reads in
                    // case 5.
                    _Parcel.writeTypedList(_data, results, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onHarmfulAppsData, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onRecaptchaResult(Status status, RecaptchaResultData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    _Parcel.writeTypedObject(_data, data, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onRecaptchaResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onHarmfulAppsInfo(Status status, HarmfulAppsInfo data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    _Parcel.writeTypedObject(_data, data, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onHarmfulAppsInfo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onInitSafeBrowsingResult(Status status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    // Only the status is written, which matches case 11 reading nothing after it.
                    this.mRemote.transact(Stub.TRANSACTION_onInitSafeBrowsingResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.google.android.gms.safetynet.internal.ISafetyNetCallbacks
            public void onRemoveHarmfulAppData(Status status, RemoveHarmfulAppData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
                    _Parcel.writeTypedObject(_data, status, 0);
                    _Parcel.writeTypedObject(_data, data, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onRemoveHarmfulAppData, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Null-aware encoding shared by Proxy and Stub. As a class nested in an interface it is
     * implicitly static, and Stub and Proxy can reach its private methods because they share the
     * same top-level type.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // Reads the marker that writeTypedObject wrote. A nonzero marker means an object
            // follows and the creator consumes its fields; 0 means null, and nothing more is read.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags) {
            // For example, a non-null Status writes 1 and then its fields, while null writes only
            // a single 0.
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> list, int parcelableFlags) {
            // -1 marks a null list, which keeps it distinct from an empty list, whose count is 0
            // and which writes no elements.
            if (list == null) {
                parcel.writeInt(-1);
                return;
            }
            int N = list.size();
            parcel.writeInt(N);
            // Each element gets its own marker, so null entries are allowed. For a list [a, null]
            // the ints written are 2, then 1 followed by a's fields, then 0.
            for (int i = 0; i < N; i++) {
                writeTypedObject(parcel, list.get(i), parcelableFlags);
            }
        }
    }
}
