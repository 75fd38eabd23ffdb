/*
 * Panel state for an update: it shows the update description and button text, then attaches
 * UpdateClickListener, which sends the user to the market page.
 */
package theme.typany.com.themepkg.state;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

public final class UpdateState extends PanelState {

    @Override
    public final void bindDescription() {
        PanelHolder info = getHolder();
        info.descriptionView.setText(info.getContext().getText(R.string.update_desc).toString());
    }

    @Override
    public final void bindListeners() {
        PanelHolder info = getHolder();
        info.actionButton.setOnClickListener(new UpdateClickListener(this, info));
    }

    @Override
    public final void bindButtonText() {
        PanelHolder info = getHolder();
        info.actionButton.setText(info.getContext().getText(R.string.update).toString());
    }

    public UpdateState() {
    }
}
