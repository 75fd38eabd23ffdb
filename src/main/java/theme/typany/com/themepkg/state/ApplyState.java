/*
 * Panel state for applying: it sets the apply texts and wires ApplyClickListener. It also supplies
 * applyAndFinish, which records the event, launches the apply intent, and two seconds later
 * removes the APK and closes the activity.
 */
package theme.typany.com.themepkg.state;

import android.os.Handler;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.EventType;

public final class ApplyState extends PanelState {

    @Override
    public final void bindButtonText() {
        PanelHolder info = getHolder();
        info.actionButton.setText(info.getContext().getText(R.string.apply).toString());
    }

    @Override
    public final void bindDescription() {
        PanelHolder info = getHolder();
        info.descriptionView.setText(info.getContext().getText(R.string.apply_desc).toString());
    }

    @Override
    public final void bindListeners() {
        PanelHolder info = getHolder();
        info.actionButton.setOnClickListener(new ApplyClickListener(this, info));
    }

    static void applyAndFinish(ApplyState applyState, PanelHolder holder) {
        EventTracker.getInstance().track(EventType.APPLY);
        holder.getContext().startActivity(AppUtils.getApplyIntent());
        // new Handler() binds to the calling thread's looper, which the click path on the UI
        // thread has, so ApplyFinishTask runs 2000 ms later on that same thread.
        new Handler().postDelayed(new ApplyFinishTask(applyState), 2000L);
    }

    public ApplyState() {
    }



}
