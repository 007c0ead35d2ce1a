// The host's package manager: Robolectric's, which also reads what a downloaded archive is signed with, as Android does,
// from the archive's own JAR signature (each entry checked against its digest); null for an unsigned or broken one.
package host;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedArchives extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        Certificate[] signers = null;
        try (JarFile jar = new JarFile(archiveFilePath, true)) {
            for (JarEntry e : Collections.list(jar.entries())) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                jar.getInputStream(e).readAllBytes(); // read to the end, the entry is checked and its signers known
                if (signers == null) signers = e.getCertificates();
                if (signers == null || !Arrays.equals(signers, e.getCertificates())) return null;
            }
            if (signers == null) return null;
            PackageInfo info = new PackageInfo();
            if ((flags & PackageManager.GET_SIGNATURES) != 0) {
                info.signatures = new Signature[signers.length];
                for (int i = 0; i < signers.length; i++) info.signatures[i] = new Signature(signers[i].getEncoded());
            }
            return info;
        } catch (IOException | SecurityException | CertificateEncodingException e) {
            return null;
        }
    }
}
