/*
 * Bound service that gives each client a Messenger whose incoming messages all go to one
 * MessageHandler, and that removes that handler from the default EventBus when destroyed. It also
 * holds static lookup data: two package names and two signature arrays. The arrays are built once
 * at class load from three Base64-encoded certificates, and one array is a subset of the other. No
 * instance state exists besides the handler, so the lifecycle is: bind hands out binders, and
 * destroy detaches the handler.
 */
package com.samsung.android.app.icalendar;

import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Base64;

import qs.Logger;

import wq.MessageHandler;

import org.greenrobot.eventbus.EventBus;

public class ICalService extends Service {
    public static final String serviceTag = Logger.createTag("ICalService");
    /**
     * Static constant with two package-name entries, shared by every instance; final fixes the
     * array reference, not its elements.
     */
    public static final String[] allowedPackages = {"com.samsung.knox.bnr", "com.samsung.knox.securefolder"};
    /**
     * Subset of knownSignatures: the first and third Signature objects, the same instances and not
     * copies.
     */
    public static final Signature[] certSignatures;
    /**
     * All three decoded certificates in declaration order, so the middle one appears only in this
     * array.
     */
    public static final Signature[] knownSignatures;
    /**
     * One handler per service instance; every binder from onBind delivers to it, and onDestroy
     * detaches it from the EventBus.
     */
    public final MessageHandler messageHandler = new MessageHandler(this);

    static {
        // Each string is decoded with Base64.DEFAULT into bytes and wrapped as a Signature. This
        // runs once when the class initializes, and a malformed string would make Base64.decode
        // throw IllegalArgumentException and fail class initialization.
        Signature[] allSignatures = new Signature[]{
                new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIxCzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoGA1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENlcnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUAA4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoMdhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQswCQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6MAZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhxN+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2WzoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT)),
                new Signature(Base64.decode("MIIEqDCCA5CgAwIBAgIJALOZgIbQVs/6MA0GCSqGSIb3DQEBBAUAMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbTAeFw0wODA0MTUyMjQwNTBaFw0zNTA5MDEyMjQwNTBaMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbTCCASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBAJx4BZKsDV04HN6qZezIpgBuNkgMbXIHsSARvlCGOqvitV0Amt9xRtbyICKAx81Ne9smJDuKgGwms0sTdSOkkmgiSQTcAUk+fArPGgXIdPabA3tgMJ2QdNJCgOFrrSqHNDYZUer3KkgtCbIEsYdeEqyYwap3PWgAuer95W1Yvtjo2hb5o2AJnDeoNKbf7be2tEoEngeiafzPLFSW8s821k35CjuNjzSjuqtM9TNxqydxmzulh1StDFP8FOHbRdUeI0+76TybpO35zlQmE1DsU1YHv2mi/0qgfbX36iANCabBtJ4hQC+J7RGQiTqrWpGA8VLoL4WkV1PPX8GQccXuyCcCAQOjgfwwgfkwHQYDVR0OBBYEFE/koLPdnLop9x1yh8Tnw48ghsKZMIHJBgNVHSMEgcEwgb6AFE/koLPdnLop9x1yh8Tnw48ghsKZoYGapIGXMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbYIJALOZgIbQVs/6MAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEEBQADggEBAFclUbjZOh9z3g9tRp+G2tZwFAApPIigzXzXeLc9r8wZf6t25iEuVsHHYc/EL9cz3lLFCuCIFM78CjtaGkNGBU2Cnx2CtCsgSL+ItdFJKe+F9g7dEtctVWV+IuPoXQTIMdYT0Zk4u4mCJH+jISVroS0dao+S6h2xw3Mxe6DAN/DRr/ZFrvIkl5+6bnoUvAJccbmBOM7z3fwFlhfPJIRc97QNY4L3J17XOElatuWTG5QhdlxJG3L7aOCA29tYwgKdNHyLMozkPvaosVUz7fvpib1qSN1LIC7alMarjdW4OZID2q4u1EYjLk/pvZYTlMYwDlE448/Shebk5INTjLixs1c=", Base64.DEFAULT)),
                new Signature(Base64.decode("MIIEHjCCAwagAwIBAgIGAWcMJofzMA0GCSqGSIb3DQEBBQUAMIHEMQswCQYDVQQGEwJLUjEaMBgGA1UECBMRUmVwdWJsaWMgb2YgS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxJTAjBgNVBAoTHFNhbXN1bmcgRWxlY3Ryb25pY3MgQ28uIEx0ZC4xJzAlBgNVBAsTHk1vYmlsZSBDb21tdW5pY2F0aW9ucyBCdXNpbmVzczE0MDIGA1UEAxMrU2Ftc3VuZyBQbGF0Zm9ybSBLZXkgZm9yIG5vbi1HYWxheHkgZGV2aWNlczAgFw0xODExMTMwODE4MzFaGA8yMTE4MTExMjE1MDAwMFowgcQxCzAJBgNVBAYTAktSMRowGAYDVQQIExFSZXB1YmxpYyBvZiBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTElMCMGA1UEChMcU2Ftc3VuZyBFbGVjdHJvbmljcyBDby4gTHRkLjEnMCUGA1UECxMeTW9iaWxlIENvbW11bmljYXRpb25zIEJ1c2luZXNzMTQwMgYDVQQDEytTYW1zdW5nIFBsYXRmb3JtIEtleSBmb3Igbm9uLUdhbGF4eSBkZXZpY2VzMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA9wSa6apsZMJ+vPeZ8yvZEYwocKVLTJzSAKoz0vMykDsqZDDGCKrDA4tl9kTXqCEn7Bhwmb62gMcdNZPSUi+UyJTAGPuPsI0ygr6o/q/pAs4aEdqAbWM2b1FLl8bihiIVN/dY7OK8sLInjErpIX/xwHjduUAc5JDwdVe1D23bvkOqyuUoSaXkZQEK9L3xPq5TJ3H2yNw3D+cVmI1hXmff94cL1Dk0kNF6txWE2+frVJ31tAL7fwtNtcyG5KgYYBoYP+lKSiuv0pNnUH8TFJCsPk44xh+fhsgs8rWDZWuVE5zk5Gw84E2alYcxakcGLO1y4YbVRrzDmJZJGtMkK7ZYtwIDAQABoxIwEDAOBgNVHQ8BAf8EBAMCBaAwDQYJKoZIhvcNAQEFBQADggEBADNHAU6k2MQ6OHsoMx/TugKkrue57NNAvOjlF8Ie5swOKV2ZmsXmg1LKWfMLgqosBzZxXMIHEDOMNL6s7Jm6ehU86tPsA2QPa3ZNz6D6v6TfWXK3q77PUyI4rhoeK0BDefBlxOqNFI9g629Rx4O4Kyi8l8xEhr+wj5u6lWMjBEtn1P77VgxE+hius5fA2HhBKV3gIb6VmTlqDnNNLsad3ptwVF23qhBpAUN/B9xtJvmdl7gzgLrXtCU2pHdCk1/hQ2hNjzHwffRKfCdOqjO6UYY9vlehvGbLmIqX7Rfw+G5ZbAOlETkexy3Ex5wDllfYtLTd2KKRD6SHKjk12TppR60=", Base64.DEFAULT))
        };
        // The first and third certificates only
        certSignatures = new Signature[]{allSignatures[0], allSignatures[2]};
        // The full array is assigned after certSignatures has picked its two entries from it.
        knownSignatures = allSignatures;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Logged under the "ICalendar" tag, with the class tag as a prefix to the message.
        Logger.debug("ICalendar", serviceTag + "onBind.");
        // A new Messenger is made on every bind, but all of them wrap the same handler, so
        // messages from every bound client reach one place; the client builds its own Messenger
        // from the returned binder.
        return new Messenger(this.messageHandler).getBinder();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded so that only a handler that is actually registered is removed; nothing in this
        // class registers it itself.
        if (EventBus.getDefault().isRegistered(this.messageHandler)) {
            EventBus.getDefault().unregister(this.messageHandler);
        }
    }
}
