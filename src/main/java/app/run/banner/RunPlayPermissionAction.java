/*
 * Runs once permissions are ready for RunPlayFragment: it stores "quanxian" as "1" through
 * AppHelper, then opens SportMapActivity expecting a result.
 */
package app.run.banner;

import app.common.AppHelper;
import app.permission.PermissionTask;

import android.content.Intent;

import com.calvaria.kuai.activity.sport.SportMapActivity;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

public class RunPlayPermissionAction extends PermissionTask {
    public final RunPlayFragment fragment;

    public RunPlayPermissionAction(RunPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsReady() {
        AppHelper.setParam(fragment.requireContext(), "quanxian", "1");
        // Request code 18 identifies this launch when the result returns to the fragment.
        fragment.startActivityForResult(new Intent(fragment.context, SportMapActivity.class), 18);
    }
}
