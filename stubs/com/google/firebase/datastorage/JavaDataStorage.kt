// Stand-in for an outside preferences storage that no registry serves: its corruption handler.
package com.google.firebase.datastorage

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

class JavaDataStorage {
    companion object {
        /** Logs the corruption and gives an empty preferences value to replace the stored one. */
        @JvmStatic
        fun b(storage: JavaDataStorage, ex: CorruptionException?): Preferences {
            Log.w("JavaDataStorage", "Preferences in $storage are corrupt; starting empty", ex)
            return emptyPreferences()
        }
    }
}
