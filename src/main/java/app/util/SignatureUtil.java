/*
 * Reports the SHA1 fingerprint of this app's first signing certificate as upper-case,
 * colon-separated hex. getSha1 computes the fingerprints once and keeps them in the static
 * signatureCache under "SHA1", so later calls reuse them, even for another context. getFingerprint
 * hashes the bytes of one signature. A null context, or a lookup that yields no signatures, gives
 * an empty string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class SignatureUtil {
    public static HashMap<String, ArrayList<String>> signatureCache = new HashMap<>();

    public static String getSha1(Context context) {
        Signature[] signatures = null;
        ArrayList<String> fingerprints = null;
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName != null) {
                // A cached empty list is not null, so a failed first lookup is never retried.
                if (signatureCache.get("SHA1") != null) {
                    fingerprints = signatureCache.get("SHA1");
                } else {
                    ArrayList<String> newFingerprints = new ArrayList<>();
                    try {
                        // Any failure here leaves signatures null, which the loop below turns into
                        // an empty list.
                        signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                    } catch (Exception e) {
                    }
                    try {
                        // If the lookup failed, signatures is null; the exception is caught and
                        // an empty list is cached.
                        for (Signature signature : signatures) {
                            newFingerprints.add(getFingerprint(signature, "SHA1"));
                        }
                    } catch (Exception e) {
                    }
                    signatureCache.put("SHA1", newFingerprints);
                    fingerprints = newFingerprints;
                }
            }
        }
        return (fingerprints == null || fingerprints.size() == 0) ? "" : fingerprints.get(0);
    }

    // Hex digest of the signature, bytes in upper case separated by colons.
    public static String getFingerprint(Signature signature, String algorithm) {
        byte[] byteArray = signature.toByteArray();
        String fingerprint = "error!";
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            if (instance != null) {
                byte[] digest = instance.digest(byteArray);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing with 256 forces three hex digits, so substring(1, 3) keeps two with
                    // any leading zero: byte 0x0A becomes "10a", then "0A".
                    sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3).toUpperCase());
                    sb.append(":");
                }
                // Drops the trailing colon after the last byte; an unknown algorithm throws, the
                // exception is caught, and "error!" is returned.
                fingerprint = sb.substring(0, sb.length() - 1).toString();
            }
        } catch (Exception e) {
        }
        return fingerprint;
    }
}
