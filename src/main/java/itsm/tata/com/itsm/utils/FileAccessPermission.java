package itsm.tata.com.itsm.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import itsm.tata.com.itsm.interfaces.AddAttachment;

/**
 * Attachment picking (file, gallery, camera) and uploading, attachment and RCA report downloads,
 * and the microphone permission. Missing permissions are requested through the hosting activity,
 * which gets the result under the request codes below; pickers are started from the given
 * fragment, or from the activity when it is null, which then gets the picked result.
 */
public class FileAccessPermission {

    private static final int FILE_SELECT_CODE = 0;
    private static final int STORAGE_PERMISSION_CODE = 1;
    private static final int DOWNLOAD_PERMISSION_CODE = 2;
    private static final int CAPTURE_IMAGE_REQUEST = 4;
    private static final int GALLERY_PERMISSION_CODE = 5;
    private static final int SELECTED_PIC = 6;
    private static final int PERMISSIONS_CAMERA_CODE = 9;
    private static final int MICROPHONE_PERMISSION_CODE = 101;
    private static final String DOWNLOAD_FOLDER = "ITSM Attachments";

    /**
     * The file the camera writes the last captured photo to. It is shared through a FileProvider
     * with authority "<package>.fileprovider" and lies in the cache folder.
     */
    public static File photoFile;

    private final Context context;
    private final AddAttachment addAttachment;
    private final NetworkAvailability networkAvailability;

    /**
     * context must be an Activity. Finished uploads go to addAttachment, or to the context (which
     * must then implement AddAttachment) when it is null.
     */
    public FileAccessPermission(Context context, AddAttachment addAttachment) {
        this.context = context;
        this.addAttachment = addAttachment;
        this.networkAvailability = new NetworkAvailability(context);
    }

    public void checkPermission(Fragment fragment) {
        if (storageGranted()) {
            upload(fragment);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * Opens a file chooser. The picked file comes back under request code 0.
     */
    public void upload(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startForResult(fragment, Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
    }

    public void checkPermissionGallery(Fragment fragment) {
        if (storageGranted()) {
            openGallery(fragment);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_PERMISSION_CODE);
        }
    }

    /**
     * Opens the gallery. The picked image comes back under request code 6.
     */
    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startForResult(fragment, intent, SELECTED_PIC);
    }

    /**
     * Asks for both the camera and the storage permission in one request, in that order.
     */
    public void checkPermissionCamera(Fragment fragment) {
        if (granted(Manifest.permission.CAMERA) && storageGranted()) {
            captureImage(fragment);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_CAMERA_CODE);
        }
    }

    /**
     * Starts the camera writing into a new photoFile. The result comes back under request code 4.
     */
    public void captureImage(Fragment fragment) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        photoFile = new File(context.getCacheDir(), "IMG_" + time + ".jpg");
        Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(fragment, intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * True when the microphone may be used. Otherwise the permission is requested from the
     * fragment, which gets the result under request code 101, and false is returned.
     */
    public boolean checkPermissionForMicrophone(Fragment fragment) {
        if (granted(Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_PERMISSION_CODE);
        return false;
    }

    /**
     * Uploads a file picked from the chooser or the gallery. It is first copied into the cache
     * folder under its own name, since the upload reads a file path.
     */
    public void attach(Intent data) {
        Uri uri = data.getData();
        File file = new File(context.getCacheDir(), new File(displayName(uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error while Attaching...", Toast.LENGTH_SHORT).show();
            return;
        }
        attach(file.getAbsolutePath());
    }

    /**
     * Uploads the file at path, named after its last path segment.
     */
    public void attach(final String path) {
        final String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        final String extension = dot >= 0 ? fileName.substring(dot) : "";
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) ->
                new AttachmentTask(path, fileName, extension, context, addAttachment).execute());
    }

    /**
     * Downloads a ticket attachment into Downloads/ITSM Attachments under fileName. Without the
     * storage permission it is requested under request code 2 and nothing is downloaded.
     */
    public void checkPermission(final String fileName, final String id) {
        if (!storageGranted()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DOWNLOAD_PERMISSION_CODE);
            return;
        }
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) ->
                new DownloadAttachment(fileName, id).execute());
    }

    /**
     * Downloads the RCA report at url, sent with the stored auth header, into Downloads/ITSM
     * Attachments as fileName + ".pdf". Without the storage permission it is requested under
     * request code 2 and nothing is downloaded.
     */
    public void checkPermissionRcaPdf(final String url, final String fileName) {
        if (!storageGranted()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DOWNLOAD_PERMISSION_CODE);
            return;
        }
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
            return;
        }
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) ->
                download(Uri.parse(url), fileName + ".pdf", true));
    }

    private void download(Uri uri, String fileName, boolean withAuthHeaders) {
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FOLDER + "/" + fileName);
        if (withAuthHeaders) {
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
            request.addRequestHeader(Constants.HEADER_KEY, sharedPrefUtil.getString("X-Auth-Header", ""));
            request.addRequestHeader("Device-ID", sharedPrefUtil.getString("Device-ID", ""));
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }

    /**
     * From Android 10 the pickers, the cache folder and DownloadManager's public folders need no
     * storage permission.
     */
    private boolean storageGranted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    private void startForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    private String displayName(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Asks the server where the attachment is, then hands that address to DownloadManager.
     */
    private class DownloadAttachment extends AsyncTask<Void, Void, String> {

        private final String fileName;
        private final String id;
        private ProgressDialog progressDialog;

        DownloadAttachment(String fileName, String id) {
            this.fileName = fileName;
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            AppUtils.getInstance().showUntilDestroyed(progressDialog);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return NetworkManager.getInstance().downloadAttachment(context, id);
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            progressDialog.dismiss();
            // A failed lookup was already reported by NetworkManager.
            if (url != null) {
                download(Uri.parse(url), fileName, false);
            }
        }
    }
}
