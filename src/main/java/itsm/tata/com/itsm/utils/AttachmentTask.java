/*
 * Uploads one file as an attachment through three chained background tasks, each showing a
 * non-cancelable spinner while it runs. The outer task asks NetworkManager for an upload slot by
 * file name, and a temporary URL starts the second task, which sends the file at path there. A
 * "201" reply starts the third task, which registers the upload by request and container ids. The
 * third task's result and the file name go to the given AddAttachment listener, or to the context
 * when none was given. The inner tasks are non-static and read the outer context, listener and
 * getExtension.
 */
package itsm.tata.com.itsm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import itsm.tata.com.itsm.interfaces.AddAttachment;
import itsm.tata.com.itsm.models.ImageUploadModel;

public class AttachmentTask extends AsyncTask<Void, Void, ImageUploadModel> {

    String path;

    String filename;

    String extension;

    Context context;

    ProgressDialog progressDialog;

    AddAttachment addAttachment;

    public AttachmentTask(String path, String filename, String extension, Context context, AddAttachment addAttachment) {

        this.path = path;
        this.filename = filename;
        this.extension = extension;
        this.context = context;
        this.addAttachment = addAttachment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built on the context passed in, so that context must be able to host a dialog;
        // showUntilDestroyed also dismisses it if that screen is destroyed first.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        AppUtils.getInstance().showUntilDestroyed(progressDialog);
    }

    @Override
    protected ImageUploadModel doInBackground(Void... voids) {
        return NetworkManager.getInstance().imageUploadModel(context, filename);
    }

    @Override
    protected void onPostExecute(ImageUploadModel uploadModelSecond) {
        super.onPostExecute(uploadModelSecond);
        // The dialog may already be gone if the screen was destroyed during the upload, so it is
        // dismissed only while still showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null model or missing temporary URL stops the chain with a short toast; the later
        // steps end without any message when they fail.
        if (uploadModelSecond != null && uploadModelSecond.getTemporaryUrl() != null) {

            AttachmentTaskSecond attachmentTaskSecond = new AttachmentTaskSecond(uploadModelSecond.getTemporaryUrl(), path, filename, uploadModelSecond.getContainerID(), uploadModelSecond.getRequestID());
            attachmentTaskSecond.execute();
        } else {
            Toast.makeText(context, "Error while Attaching...", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Checks in a fixed order by containment anywhere in the name: "a.jpg.pdf" gives ".jpg", and
     * "r.docx" fails the ".doc" test because it contains ".docx", so it falls to ".docx". A name
     * with none of the listed extensions gives null.
     */
    private String getExtension(String fileName) {
        if (fileName.contains(".jpg")) {
            return ".jpg";

        } else if (fileName.contains(".png")) {
            return ".png";

        } else if (fileName.contains(".doc") && !fileName.contains(".docx")) {
            return ".doc";

        } else if (fileName.contains(".docx")) {
            return ".docx";
        } else if (fileName.contains(".pdf")) {
            return ".pdf";

        } else if (fileName.contains(".txt")) {
            return ".txt";

        } else {
            return null;
        }
    }


    class AttachmentTaskSecond extends AsyncTask<Void, Void, String> {

        String tempUrl;

        String filePath;

        String fileName;

        String containerID;

        String requestID;

        ProgressDialog progressDialog;

        public AttachmentTaskSecond(String tempUrl, String filePath, String fileName, String containerID, String requestID) {
            this.tempUrl = tempUrl;
            this.filePath = filePath;
            this.containerID = containerID;
            this.fileName = fileName;
            this.requestID = requestID;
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
            // The extension is taken from the file path, not from the file name used in the first
            // step.
            return NetworkManager.getInstance().imageUploadSecond(context, tempUrl, filePath, getExtension(filePath));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Upload to the temporary URL succeeded; register the attachment
            if (s.equalsIgnoreCase("201")) {

                // Only this status string, in any case, continues the chain; any other non-null
                // reply ends it without a message.
                AttachmentTaskThird attachmentTaskThird = new AttachmentTaskThird(requestID, containerID, fileName);
                attachmentTaskThird.execute();

            }
        }
    }

    class AttachmentTaskThird extends AsyncTask<Void, Void, String> {

        String requestId;

        String containerId;

        String filename;

        ProgressDialog progressDialog;

        public AttachmentTaskThird(String requestId, String containerId, String filename) {
            this.requestId = requestId;
            this.containerId = containerId;
            this.filename = filename;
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
            return NetworkManager.getInstance().imageUploadThird(context, requestId, containerId, filename);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null result ends the chain with no message; otherwise, when no listener was
            // passed, the context must implement AddAttachment or the cast throws
            // ClassCastException.
            if (s != null) {

                // Fall back to the context as listener when none was passed in
                if (addAttachment != null) {

                    addAttachment.postAttachment(s, filename);

                } else {

                    ((AddAttachment) context).postAttachment(s, filename);
                }

            }
        }
    }

}
