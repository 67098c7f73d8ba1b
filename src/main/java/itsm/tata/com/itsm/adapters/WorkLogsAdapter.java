/*
 * Binds a list of work log entries to list rows showing type, creation time and author, with an
 * attachment button on rows that have an attachment id. Tapping that button passes the attachment
 * name and id to a FileAccessPermission helper. The adapter also provides a storage permission
 * check, a DownloadManager save into an "ITSM Attachments" public folder, and an AsyncTask that
 * asks NetworkManager for a download path on a background thread and then hands it to downloadFile
 * on the UI thread. The context must be a WorkLogActivity, because it is cast for permission
 * requests.
 */
package itsm.tata.com.itsm.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.WorkLogActivity;
import itsm.tata.com.itsm.models.WorkLog;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.NetworkManager;

import java.io.File;
import java.util.ArrayList;

public class WorkLogsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WorkLog> workLogArrayList;
    private WorkLogActivity workLogActivity;
    FileAccessPermission fileAccessPermission;

    /**
     * Passing a context that is not a WorkLogActivity makes the cast throw ClassCastException, so
     * the adapter cannot be built from a plain application context.
     */
    public WorkLogsAdapter(ArrayList<WorkLog> workLogArrayList, Context context) {
        this.workLogArrayList = workLogArrayList;
        this.context = context;
        this.workLogActivity = (WorkLogActivity) context;
        fileAccessPermission = new FileAccessPermission(context, null);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called with a null list.
        return workLogArrayList != null ? workLogArrayList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the WorkLog, so callers that need the entry must
        // index workLogArrayList directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once for
        // each inflated row.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.worklog_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.createdTime = (TextView) view.findViewById(R.id.created_time);
            holder.createdBy = (TextView) view.findViewById(R.id.created_by);
            holder.workAttachment = (ImageButton) view.findViewById(R.id.work_attachment);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.type.setText(workLogArrayList.get(position).getType());
        holder.createdTime.setText(workLogArrayList.get(position).getCreatedTime());
        holder.createdBy.setText(workLogArrayList.get(position).getCreatedBy());
        // The id is checked both for Java null and for the literal text "null". INVISIBLE rather
        // than GONE keeps the button's space, so rows line up either way.
        if (workLogArrayList.get(position).getAttachmentId() != null && !workLogArrayList.get(position).getAttachmentId().equals("null")) {
            holder.workAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.workAttachment.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row acts on the position it now
        // shows, not the one it was first inflated for.
        holder.workAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileAccessPermission.checkPermission(workLogArrayList.get(position).getAttachmentName(), workLogArrayList.get(position).getAttachmentId());
            }
        });
        return view;
    }

    /**
     * Returns true when write access is already granted, or on releases before Android M, where
     * permissions are granted at install. Otherwise it starts an asynchronous request with request
     * code 1 and returns false, so the caller must retry after the activity receives the result.
     */
    public Boolean preDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(workLogActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    public void downloadFile(String downloadPath, String filename) {
        // Creating the folder first makes sure the destination directory exists before the
        // download is queued.
        File folder = new File(Environment.getExternalStorageDirectory() + "/ITSM Attachments");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(filename)
                .setDescription("ITSM atttachments")
                .setDestinationInExternalPublicDir("/ITSM Attachments", filename);
        // If the download service is unavailable, the request is dropped without any notice to the
        // user.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }

    }

    /**
     * Runs in three steps: show a spinner that cannot be cancelled, resolve the attachment id to a
     * path through NetworkManager off the UI thread, then dismiss the spinner and queue the system
     * download under the given filename.
     */
    public class DownloadAttachment extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;
        String id, filename;

        public DownloadAttachment(String id, String filename) {
            this.id = id;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return NetworkManager.getInstance().downloadAttachment(context, id);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            downloadFile(s, filename);
        }
    }

    private class ViewHolder {
        TextView type;
        TextView description;
        TextView createdTime;
        TextView createdBy;
        ImageButton workAttachment;
    }

}
