/*
 * Holds six values, either as key parameters or as supplier objects, and turns the suppliers into
 * one n00 instance. The static create method checks that the output prefix type and the id
 * requirement agree before calling the five-argument constructor. That constructor stores the type
 * string in appSupplier and an identifier derived from it in viewId. The six-argument constructor
 * stores supplier objects as given. c() reads every field, casting each to an interface type and
 * calling its c(), so it expects the fields to hold such objects.
 */
package keyset.registry;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.internal.ads.n00;
import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.f0_2;
import com.google.android.gms.internal.consent_sdk.f7_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.i0_2;
import com.google.android.gms.internal.consent_sdk.s0_2;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import app.config.RegistryConfig;
import keyset.core.ThrowHelpers;
import keyset.proto.KeyFormat;
import keyset.proto.OutputPrefixType;

public final class KeyGenerator2 implements e7_2 {
    public final Object dataSupplier;
    public final Object appSupplier;
    public final Object prefixSupplier;
    public final Object idSupplier;
    public final Object callbackSupplier;
    public final Object viewId;


    public KeyGenerator2(
            String type,
            ByteString data,
            KeyFormat keyMaterialType,
            OutputPrefixType outputPrefixType,
            Integer newKey) {
        this.appSupplier = type;

        // viewId is computed from the same type string rather than passed in.
        this.viewId = IdentifierUtil.toIdentifier(type);
        this.dataSupplier = data;
        this.callbackSupplier = keyMaterialType;
        this.prefixSupplier = outputPrefixType;
        this.idSupplier = newKey;
    }

    public static KeyGenerator2 create(
            String data,
            ByteString provider,
            KeyFormat keyMaterialType,
            OutputPrefixType outputPrefixType,
            Integer idRequirement) {
        // Raw output must have no id requirement, and every other prefix type must have one. For
        // example, RAW with 5 is rejected, and a non-RAW type with null is rejected; each case
        // returns null after the rejection helper is called.
        if (outputPrefixType == OutputPrefixType.RAW) {
            if (idRequirement != null) {
                ThrowHelpers.reject("Keys with output prefix type raw should not have an id requirement.");
                return null;
            }
        } else {
            if (idRequirement == null) {
                ThrowHelpers.reject(
                        "Keys with output prefix type different from raw should have an id requirement.");
                return null;
            }
        }
        return new KeyGenerator2(data, provider, keyMaterialType, outputPrefixType, idRequirement);
    }

    @Override
    public n00 c() {
        Application ctx = (Application) ((f7_2) appSupplier).c();
        com.google.android.gms.internal.consent_sdk.u_2 appView =
                (com.google.android.gms.internal.consent_sdk.u_2) ((d7_2) viewId).c();
        // The static g0_2.a and g0_2.b values are each passed to i0_2.c before being handed to the
        // n00 constructor.
        Handler handler = g0_2.a;
        i0_2.c(handler);
        f0_2 executor = g0_2.b;
        i0_2.c(executor);
        final s0_2 awsToken = (s0_2) ((f7_2) dataSupplier).c();
        final RegistryConfig awsRegistry =
                ((com.google.android.gms.internal.consent_sdk.g_2) (f7_2) callbackSupplier).c();
        final com.google.android.gms.internal.consent_sdk.m_2 exchangeToken =
                (com.google.android.gms.internal.consent_sdk.m_2) ((a6_2) prefixSupplier).c();
        final com.google.android.gms.internal.consent_sdk.h_2 requestToken =
                (com.google.android.gms.internal.consent_sdk.h_2) ((f7_2) idSupplier).c();

        // Argument positions are fixed by the n00 constructor, and the field names do not line up
        // with them; for example, dataSupplier feeds the fifth argument.
        return new n00(ctx, appView, handler, executor, awsToken, awsRegistry, exchangeToken, requestToken);
    }

    public KeyGenerator2(
            Object appSupplier,
            Object viewId,
            Object dataSupplier,
            Object callbackSupplier,
            Object prefixSupplier,
            Object idSupplier) {
        this.appSupplier = appSupplier;
        this.viewId = viewId;
        this.dataSupplier = dataSupplier;
        this.callbackSupplier = callbackSupplier;
        this.prefixSupplier = prefixSupplier;
        this.idSupplier = idSupplier;
    }
}
