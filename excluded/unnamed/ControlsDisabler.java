/*
 * Turns off the primary and secondary controls of the PlayerControls passed in, whenever disable
 * is called.
 */
package unnamed;

public final class ControlsDisabler {

    public final PlayerControls controller;

    public ControlsDisabler(PlayerProvider playerProvider, PlayerControls controller) {
        this.controller = controller;
    }

    public final void disable() {
        this.controller.primary.setEnabled(false);
        this.controller.secondary.setEnabled(false);
    }
}
