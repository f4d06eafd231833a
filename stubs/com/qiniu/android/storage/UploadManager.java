// Stand-in for the Qiniu SDK (cloud storage can't be reached here): a small replacement with the members this app calls.
// Reads the system property stub.qiniu.dir (default: the JVM temp dir + "/qiniu").
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Uploads" by copying the file into the local folder named by the system property
 * stub.qiniu.dir, under its key. A null key becomes the file's hash, as the service names files
 * when the upload policy gives no key. The answer is posted to the main thread: OK with
 * {"key":..., "hash":...}, or an error with a null response when the file can't be read or the
 * upload was cancelled; 401 with a null response when the token is not the service's form
 * "accessKey:sign:policy" or its policy (base64url JSON) is past its deadline.
 */
public class UploadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The settings only tune the real service's transfer, so they are not used here.
     */
    public UploadManager(Configuration config, int concurrency) {
    }

    public void put(String filePath, String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            answer(handler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            return;
        }
        if (!valid(token)) {
            answer(handler, key, new ResponseInfo(401, "bad token"), null);
            return;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            answer(handler, key, new ResponseInfo(ResponseInfo.InvalidFile, "file not found: " + filePath), null);
            return;
        }
        try {
            String hash = sha1(file);
            String storedKey = key != null ? key : hash;
            File dir = new File(System.getProperty("stub.qiniu.dir", System.getProperty("java.io.tmpdir") + "/qiniu"));
            File target = new File(dir, storedKey);
            target.getParentFile().mkdirs();
            copy(file, target);
            if (options != null && options.progressHandler != null) {
                options.progressHandler.progress(storedKey, 1.0);
            }
            JSONObject response = new JSONObject();
            response.put("key", storedKey);
            response.put("hash", hash);
            answer(handler, storedKey, new ResponseInfo(200, null), response);
        } catch (IOException | JSONException e) {
            answer(handler, key, new ResponseInfo(ResponseInfo.InvalidFile, e.toString()), null);
        }
    }

    private static boolean valid(String token) {
        try {
            String policy = new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
            return token.split(":").length == 3 && new JSONObject(policy).getLong("deadline") * 1000 > System.currentTimeMillis();
        } catch (RuntimeException | JSONException e) {
            return false;
        }
    }

    private void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static String sha1(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
