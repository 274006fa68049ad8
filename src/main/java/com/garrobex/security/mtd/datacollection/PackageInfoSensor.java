/*
 * Builds an ApkDTO describing one installed package for sensors that extend this class, through
 * getApkInfo, the only non-private method apart from start. getApkInfo asks the PackageManager
 * twice, first for signatures and then for requested permissions. It fills the DTO with label, APK
 * paths, version and install times, a system flag, SHA-256 hashes of signatures, install-source
 * data with initiating certificates, granted permissions and a device-policy owner role. Both
 * managers are assigned only in start, so start must run before getApkInfo, which ends in
 * getOwnerType.
 */
package com.garrobex.security.mtd.datacollection;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import com.solmetro.gd.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class that stores general information that is shared between applications
 * sensor and system appplication sensor e.g. both sensors reuse the getApkInfo method
 */
abstract class PackageInfoSensor extends BaseSensor {
    /**
     * Both managers are null until start runs. getApkInfo and getOwnerType depend on them.
     */
    DevicePolicyManager devicePolicyManager;
    PackageManager packageManager;

    /**
     * Hash the signatures with SHA-256
     *
     * @param signatureDigest the signatures of the application to hash
     * @return the hashes as upper case hex strings
     */
    private ArrayList getSignatureHashes(Signature[] signatureDigest)
    {
        ArrayList signatureHashes = new ArrayList();

        // A null array would throw here, so callers must pass a non-null array; an empty one
        // yields an empty list without looking up the digest.
        if(signatureDigest.length <= 0)
            return signatureHashes;

        MessageDigest messageDigest = null;

        try
        {
            messageDigest = MessageDigest.getInstance("SHA-256");

            for(Signature signature: signatureDigest )
            {
                byte abdigest[] = messageDigest.digest(signature.toByteArray());
                // Signum 1 keeps the value non-negative, so a digest whose first byte is 0x80 or
                // above does not print with a minus sign.
                BigInteger bigInt = new BigInteger(1, abdigest);
                // %064X left-pads with zeros to 64 upper-case hex digits, so a 32-byte digest that
                // begins with 0x00 still gives a 64-character string.
                signatureHashes.add(String.format("%064X", bigInt));
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            DebugLog.logException("DCBA", "", e);
        }

        return signatureHashes;
    }

    /*
     *  Returns this signature hash
     */
    private String getSignatureHash(Signature signature)
    {
        // Stays null when the signature is null or SHA-256 is unavailable, and callers test for
        // that null.
        String jcloudSignature = null;

        if(null != signature) {

            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte abdigest[] = messageDigest.digest(signature.toByteArray());
                BigInteger bigInt = new BigInteger(1, abdigest);
                jcloudSignature = String.format("%064X", bigInt);
            } catch (NoSuchAlgorithmException e) {
                DebugLog.logException("DCBA", "", e);
            }
        }
        return jcloudSignature;
    }
    /*
     * Translate the owner type into a string
     *
     * @param  packageName the package name of the application
     *
     * @return A string representation of the application owner
     */
    private String getOwnerType(String packageName) {

        String ownerType = null;

        // The list may be null, in which case the active-admin match is skipped and only the owner
        // checks run.
        List<ComponentName> adminComponentNameList = devicePolicyManager.getActiveAdmins();

        if(null != adminComponentNameList) {

            for(ComponentName componentName : adminComponentNameList) {

                // Checks run in a fixed order and stop at the first match, so a package that is
                // both an active admin and the device owner is reported as DeviceAdmin.
                if(packageName.equalsIgnoreCase(componentName.getPackageName()))
                {
                    ownerType = "DeviceAdmin";
                    break;
                }
            }
        }

        if(null == ownerType) {

            if (devicePolicyManager.isDeviceOwnerApp(packageName)) {
                ownerType = "DeviceOwner";
            }
        }

        if(null == ownerType) {

            if (devicePolicyManager.isProfileOwnerApp(packageName)) {
                ownerType = "ProfileOwner";

            }
        }

        if(null == ownerType) {
            // Packages with no policy role get the literal "none", never null.
            ownerType = "none";
        }

        return ownerType;
    }

    private List getCertificateDetails(Signature[] foundCertificate) {
        List certificates = new ArrayList();

        if(null != foundCertificate) {
            for(int idx = 0; idx < foundCertificate.length; ++idx) {
                // One map per signer, holding its hash plus subject, issuer and encoded
                // certificate.
                Map curCertificate = new HashMap();
                if(null != getSignatureHash(foundCertificate[idx])) {
                    curCertificate.put( "certificateHash",
                            getSignatureHash(foundCertificate[idx]) );
                }

                // The signature bytes are parsed as an X.509 certificate. If parsing fails, the
                // map is dropped even though its hash was already stored.
                ByteArrayInputStream sigParser = new ByteArrayInputStream(foundCertificate[idx].toByteArray());
                X509Certificate signerCert;
                try {
                    signerCert = (X509Certificate)
                            CertificateFactory.getInstance("X509").generateCertificate(sigParser);

                    curCertificate.put("certificateSubject", signerCert.getSubjectDN().getName());
                    curCertificate.put("certificateIssuer", signerCert.getIssuerDN().getName());
                    // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
                    curCertificate.put("certificateEncodedData", Base64.encodeToString(signerCert.getEncoded(), 0));

                    certificates.add(curCertificate);

                } catch (CertificateException e) {
                    DebugLog.logException("DCBA", "Failed to generate certificate from signature.", e);
                }
            }
        }

        return certificates;
    }

    /**
     * Get the apk details for package
     * @param packagePath The path or name of the package
     * @return The extracted {@link com.garrobex.security.mtd.datacollection.ApkDTO }
     */
    ApkDTO getApkInfo(String packagePath) {
        ApkDTO apkDTO = null;

        try {

            apkDTO = new ApkDTO();

            // Only signatures are requested here. Permissions need the second lookup further down.
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(packagePath,
                            PackageManager.GET_SIGNATURES);

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            String applicationName = packageManager.getApplicationLabel(applicationInfo).toString();

            apkDTO.setApplicationName(applicationName);

            if(applicationInfo.sourceDir != null) {
                // With no splits a single path is stored. Otherwise the base APK comes first,
                // followed by each non-null split; a base plus two splits gives three paths.
                if (applicationInfo.splitSourceDirs == null) {
                    apkDTO.setApplicationPath(applicationInfo.sourceDir);
                }
                else {
                    List<String> paths = new ArrayList<String>();
                    paths.add(applicationInfo.sourceDir);
                    for(String path : applicationInfo.splitSourceDirs)
                    {
                        if(null != path) {
                            paths.add(path);
                        }
                    }
                    apkDTO.setApplicationPaths(paths.toArray(new String[paths.size()]));
                }
            }
            else {
                // Missing source directory is stored as an empty path rather than null.
                apkDTO.setApplicationPath("");
            }

            if(null != packagePath) {
                apkDTO.setApplicationPackage(packagePath);
            }
            else {
                apkDTO.setApplicationPackage("");
            }

            if(null != packageInfo.versionName) {
                apkDTO.setAppVersion(packageInfo.versionName);
            }
            else {
                apkDTO.setAppVersion("");
            }

            // getLongVersionCode joins the major and minor version codes into one long.
            apkDTO.setAppVersionCode(packageInfo.getLongVersionCode());

            apkDTO.setFirstInstallTime(packageInfo.firstInstallTime);

            apkDTO.setLastUpdateTime(packageInfo.lastUpdateTime);

            // Any of the three flags marks the app as system. For example, an updated system app
            // carries FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP, so the mask is non-zero and the
            // value is 1.
            apkDTO.setSystemApplication(( (applicationInfo.flags & ( ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))  > 0 ? 1 : 0));

            Signature[] sign = packageInfo.signatures;

            if(null != sign) {

                ArrayList signatureHashes = getSignatureHashes(sign);

                // An empty hash list leaves the DTO's signatures unset.
                if(!signatureHashes.isEmpty()) {
                    apkDTO.setSignatures((String[]) signatureHashes.toArray(new String[signatureHashes.size()]));
                }
            }

            // getInstallSourceInfo also throws NameNotFoundException for unknown packages, which
            // is handled by the catch below.
            InstallSourceInfo sourceInfo = packageManager.getInstallSourceInfo( packagePath );

            if(null != sourceInfo) {

                String initiatingPackageName = sourceInfo.getInitiatingPackageName();

                apkDTO.setInitiatingPackageName((initiatingPackageName == null ? "" : initiatingPackageName));

                SigningInfo signingInfo = sourceInfo.getInitiatingPackageSigningInfo();

                if(null != signingInfo) {
                    List signatures = getSignatureHashes(signingInfo.getApkContentsSigners());

                    // Unlike the package's own signatures, initiating signatures are set even when
                    // the hash list is empty.
                    apkDTO.setInitiatingSignatures((String[]) signatures.toArray(new String[signatures.size()]));

                    List certificates = getCertificateDetails(signingInfo.getApkContentsSigners());

                    if(!certificates.isEmpty()) {
                        // Certificates are set only when at least one signer parsed as X.509.
                        apkDTO.setInitiatingCerts((Map[]) certificates.toArray(new Map[certificates.size()]));
                    }
                }
            }

            // The installer package name is always stored as an empty string.
            apkDTO.setInstallerPackageName("");

            // A fresh lookup with GET_PERMISSIONS is needed because the earlier PackageInfo was
            // fetched with signatures only.
            packageInfo = packageManager.getPackageInfo(packagePath, PackageManager.GET_PERMISSIONS);

            List grantedList = new ArrayList();

            if(null != packageInfo.requestedPermissions) {
                for (int nPermission = 0; nPermission < packageInfo.requestedPermissions.length; nPermission++) {

                    String permissionName = packageInfo.requestedPermissions[nPermission];

                    // Only permissions the package both requests and currently holds are kept.
                    // Requested but denied ones are left out.
                    if (packageManager.checkPermission(permissionName, packagePath) == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(permissionName);
                    }
                }
            }

            if(!grantedList.isEmpty()) {
                apkDTO.setInstallerGrantedPermissions((String[]) grantedList.toArray(new String[grantedList.size()]));
            }

            // getOwnerType dereferences devicePolicyManager, so start must have run before this
            // point.
            apkDTO.setApplicationOwner(getOwnerType(packagePath));

        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("DCBA", "", e);
            // Any lookup failure discards the partly filled DTO and the method returns null, so
            // callers must handle null.
            apkDTO = null;
        }

        return apkDTO;
    }
    /**
     * Starts the sensor and get the package and device policy managers references
     * @param context   The start-context of the sensor
     */
    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(),"DCBA","");
        // Both managers are fetched after the base start so that getApkInfo and getOwnerType can
        // use them.
        packageManager = context.getPackageManager();
        devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

}
