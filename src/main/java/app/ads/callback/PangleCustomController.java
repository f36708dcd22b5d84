/*
 * Hands the Pangle SDK a TTCustomController whose one override answers false to alist(); every
 * other method keeps the base class behaviour.
 */
package app.ads.callback;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.calvaria.new_stepn.activity.LoginWXActivity;

public class PangleCustomController extends TTCustomController {
    public PangleCustomController(LoginWXActivity activity) {

    }
    @Override
    public boolean alist() {
        return false;
    }

}
