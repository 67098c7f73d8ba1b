/*
 * Uploads files to a ticket and downloads attachments from one, converting between picked files,
 * base64 request bodies and saved files. getAttachmentPostParam turns a content Uri into the
 * parameter map that invokeUploadAttachment sends. saveAttachment writes a base64 attachment into
 * app storage. Each invoke method builds its AsyncTask, waits for NetworkManager's token callback,
 * stores the task in a field and executes it. The task shows a spinner, runs the NetworkManager
 * call in the background and posts the response to its LiveData on the main thread.
 */
package itsm.tata.com.itsm.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import itsm.tata.com.itsm.models.AttachmentModel;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import net.openid.appauth.AuthorizationException;

public class AttachmentViewModel extends AndroidViewModel {
    private FetchUploadAttachment mFetchUploadAttachment;
    private InvokeDownloadAttachment mFetchDownloadAttachment;
    private MutableLiveData<AttachmentModel.AttachmentUploadResponse> mUploadAttachmentLiveData = new MutableLiveData<>();
    private MutableLiveData<AttachmentModel.AttachmentDownloadResponse> mDownloadAttachmentLiveData = new MutableLiveData<>();
    String page;
    boolean isPage;
    Context context;

    /**
     * Scratch fields that getAttachmentPostParam and saveAttachment overwrite on every call. They
     * keep the last file's values, and neither task reads them.
     */
    private String imagePath = null;
    private String fileName = null;
    private String extension = null;
    private String imagePayload = null;
    private Application application;

    public AttachmentViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void invokeUploadAttachment(Context context, boolean isIncident,String ticketId,HashMap<String, String> attachmentPostParam) {

        // The task captures its arguments now, and the map is handed unchanged to
        // NetworkManager.invokeUploadAttachment. isIncident together with ticketId selects the
        // ticket that receives the file.
        FetchUploadAttachment task = new FetchUploadAttachment(context, isIncident, ticketId, attachmentPostParam);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            mFetchUploadAttachment = task;
            invokeUploadAttachment(accessToken, idToken, ex);
        });

    }

    private void invokeUploadAttachment(String accessToken,
                                   String idToken,
                                   AuthorizationException ex) {
        mFetchUploadAttachment.execute();

    }
    public void invokeDownloadAttachment(Context context, boolean isIncident,String ticketId,String attachmentId) {

        // The task is built before the token is requested, so the ticket and attachment ids are
        // fixed at call time.
        InvokeDownloadAttachment task = new InvokeDownloadAttachment(context, isIncident, ticketId, attachmentId);
        NetworkManager.getInstance().fetchToken(context, (accessToken, idToken, ex) -> {
            mFetchDownloadAttachment = task;
            invokeDownloadAttachment(accessToken, idToken, ex);
        });

    }

    private void invokeDownloadAttachment(String accessToken,
                                        String idToken,
                                        AuthorizationException ex) {
        mFetchDownloadAttachment.execute();

    }

    /**
     * The upload body for a picked file: its name, type and content (base64), the keys the portal
     * reads. Null when the file can't be read.
     */
    public HashMap<String, String> getAttachmentPostParam(Uri uri) {
        ContentResolver resolver = application.getContentResolver();
        // The Uri's last path segment is only the fallback name. The DISPLAY_NAME query replaces
        // it whenever the provider returns a first row with a non-null value, so a Uri ending in a
        // numeric id can still yield a name such as report.pdf.
        fileName = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) fileName = cursor.getString(0);
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole file into memory in 8 KB chunks. openInputStream can return null;
            // the NullPointerException that follows is caught like a read failure, and the method
            // returns null.
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            // NO_WRAP keeps the base64 on one line, without the newline that DEFAULT inserts every
            // 76 characters.
            imagePayload = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String contentType = resolver.getType(uri);
        // The type comes from the provider first, then from the name's extension, and otherwise
        // falls back to application/octet-stream. For example, report.pdf with no provider type
        // gives the extension pdf, and the map lookup returns application/pdf.
        if (contentType == null) contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        HashMap<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        params.put("contentType", contentType != null ? contentType : "application/octet-stream");
        params.put("content", imagePayload);
        return params;
    }

    /**
     * Writes a downloaded attachment into the app's Downloads/ITSM Attachments folder and returns
     * the file, or null when it can't be written.
     */
    public File saveAttachment(AttachmentModel.Attachment attachment) {
        File folder = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ITSM Attachments");
        // getName() drops any directory part of the attachment name, so docs/report.pdf is written
        // as report.pdf directly inside the folder. An existing file with the same name is
        // replaced.
        imagePath = new File(folder, new File(attachment.getAttachmentName()).getName()).getAbsolutePath();
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // throws IOException and the method returns null.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(imagePath)) {
            // Base64.decode throws IllegalArgumentException on malformed content; that exception
            // is caught as well and also leads to a null return.
            out.write(Base64.decode(attachment.getContent(), Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        return new File(imagePath);
    }

    public MutableLiveData<AttachmentModel.AttachmentUploadResponse> getUploadAttachmentLiveData() {

        return mUploadAttachmentLiveData;
    }

    public MutableLiveData<AttachmentModel.AttachmentDownloadResponse> getDownloadAttachmentLiveData() {

        return mDownloadAttachmentLiveData;
    }

    /**
     * Downloads one attachment of a ticket behind a spinner and posts the response to
     * mDownloadAttachmentLiveData.
     */
    public class InvokeDownloadAttachment extends AsyncTask<Void, Void, AttachmentModel.AttachmentDownloadResponse> {

        ProgressDialog progressDialog;
        Context context;
        private String ticketId;
        boolean isIncident;
        private String attachmentId;

        public InvokeDownloadAttachment(Context c, boolean isIncident,String ticketId,String attachmentId) {
            this.context = c;
            this.ticketId = ticketId;
            this.isIncident = isIncident;
            this.attachmentId = attachmentId;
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
        protected AttachmentModel.AttachmentDownloadResponse doInBackground(Void... voids) {
            AttachmentModel.AttachmentDownloadResponse attachmentDownloadResponse ;
            // isIncident, the ticket id and the attachment id are forwarded in the same order in
            // which invokeDownloadAttachment received them.
            attachmentDownloadResponse = NetworkManager.getInstance().invokeDownloadAttachment(context,isIncident, ticketId,attachmentId);
            return attachmentDownloadResponse;
        }

        @Override
        protected void onPostExecute(AttachmentModel.AttachmentDownloadResponse listData) {
            super.onPostExecute(listData);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            mDownloadAttachmentLiveData.setValue(listData);
        }
    }

    /**
     * Sends one prepared parameter map to a ticket behind a spinner and posts the upload response.
     */
    public class FetchUploadAttachment extends AsyncTask<Void, Void, AttachmentModel.AttachmentUploadResponse> {

        ProgressDialog progressDialog;
        Context context;
        private String ticketId;
        boolean isIncident;
        HashMap<String, String> attachmentPostParam;

        public FetchUploadAttachment(Context c, boolean isIncident,String ticketId,HashMap<String, String> attachmentPostParam) {
            this.context = c;
            this.ticketId = ticketId;
            this.isIncident = isIncident;
            this.attachmentPostParam = attachmentPostParam;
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
        protected AttachmentModel.AttachmentUploadResponse doInBackground(Void... voids) {
            AttachmentModel.AttachmentUploadResponse attachmentUploadResponse ;
            // The map is sent exactly as built, so its fileName, contentType and content entries
            // are what the request carries.
            attachmentUploadResponse = NetworkManager.getInstance().invokeUploadAttachment(context,isIncident, ticketId,attachmentPostParam);
            return attachmentUploadResponse;
        }

        @Override
        protected void onPostExecute(AttachmentModel.AttachmentUploadResponse listData) {
            super.onPostExecute(listData);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Runs on the main thread after the dialog is closed, and posts the response, null
            // included, to upload observers.
            mUploadAttachmentLiveData.setValue(listData);
        }
    }
}
