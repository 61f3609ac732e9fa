package unnamed;

/**
 * The parts of the song text screen that its presenters show, hide or label.
 */
public enum SubView {
    SongView,
    ArrowUp,
    ArrowDown,
    PauseScroll,
    Information,
    DelayText,
    ButtonsPanel,
    ScrollSpeedIndicator,
    MetronomeIndicator,
    EnterFullscreen,
    ExitFullscreen
}
