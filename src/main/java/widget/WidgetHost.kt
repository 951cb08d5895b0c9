package widget

/** The host of a widget, handed in by the caller. */
interface WidgetHost
