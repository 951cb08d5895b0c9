/*
 * Holds the one WidgetHost it is built around.
 */
package wrappers

import widget.WidgetHost

class HostWrapper(val host: WidgetHost)
