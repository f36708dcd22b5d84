/*
 * On click, copies the user's invitation code to the system clipboard as plain text, then shows a
 * confirmation toast, reaching the context through the handler's enclosing fragment.
 */
package app.ui.listener;

import app.common.AppHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calvaria.dati.bean.UserMineBean;
import com.calvaria.dati.fragment.MineFragment;

public class InviteCodeCopyListener implements View.OnClickListener {
    public final MineFragment.UserInfoHandler owner;
    /**
     * The code is read at click time, and concatenating it with an empty string turns it into text
     * whatever its type.
     */
    public final UserMineBean.DataBean dataBean;

    public InviteCodeCopyListener(MineFragment.UserInfoHandler owner, UserMineBean.DataBean dataBean) {
        this.owner = owner;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.owner.outer.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", "" + this.dataBean.getInvitationCode()));
        AppHelper.showToast(this.owner.outer.context, "复制成功");
    }
}
