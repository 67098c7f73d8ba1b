/*
 * Connects OssActivity's ossRecyclerView field to its view and clears it again. The one-argument
 * constructor searches the activity's decor view, while the other searches the view it is given
 * and throws if the id is missing or has the wrong type. A second unbind throws
 * IllegalStateException.
 */
package itsm.tata.com.itsm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import itsm.tata.com.itsm.R;

public class OssActivity_ViewBinding implements Unbinder {
    private OssActivity target;

    @UiThread
    public OssActivity_ViewBinding(OssActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OssActivity_ViewBinding(OssActivity target, View source) {
        this.target = target;

        target.ossRecyclerView = Utils.findRequiredViewAsType(source, R.id.oss_recycler_view, "field 'ossRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OssActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ossRecyclerView = null;
    }
}
