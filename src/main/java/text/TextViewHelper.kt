/*
 * Holds the one TextView it is built around.
 */
package text

import android.widget.TextView

class TextViewHelper(val view: TextView)
