/*
 * Binds one panel's views to the current PanelState. setState hands the state this holder, then
 * asks it to fill the description, button text and click listener, in that order. Messages for the
 * user go through the ResetListener and are dropped when none was given. The context is held
 * weakly, so getContext may return null after the activity is released.
 */
package theme.typany.com.themepkg.state;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class PanelHolder {

    Button actionButton;
    TextView descriptionView;
    View containerView;
    private PanelState state; 
    private WeakReference<Context> contextRef;
    private ResetListener listener;

    /**
     * setHolder must come before the bind calls, because every bind method reads its views through
     * getHolder.
     */
    public final void setState(PanelState panelState) {
        this.state = panelState;
        state.setHolder(this);
        this.state.bindDescription();
        this.state.bindButtonText();
        this.state.bindListeners();
    }

    /**
     * Requires setState to have been called first, since state starts out null.
     */
    public final void destroy() {
        state.onDestroy();
    }

    public final void showMessage(String msg) {
        if (listener != null) {
            listener.reset(msg);
        }
    }
    
    public final Context getContext() {
        return contextRef.get();
    }

    /**
     * @param context         context used for starting new activities
     * @param actionButton    action button
     * @param descriptionView view showing the state description
     * @param containerView   view holding the download progress
     * @param resetListener   receives the messages shown to the user
     */
    public PanelHolder(Context context, Button actionButton, TextView descriptionView, View containerView, ResetListener resetListener) {
        this.contextRef = new WeakReference<>(context);
        this.actionButton = actionButton;
        this.descriptionView = descriptionView;
        this.containerView = containerView;
        this.listener = resetListener;
    }
}
